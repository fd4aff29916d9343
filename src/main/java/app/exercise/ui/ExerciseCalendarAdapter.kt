package app.exercise.ui

import android.view.View
import app.calendar.DayViewHolder
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import com.norvalia.repace.model.DayExerciseModel

class ExerciseCalendarAdapter(
    val days: List<DayExerciseModel>,
    val calendarFragment: ExerciseCalendarFragment
): DayBinder<DayViewHolder> {
    override fun create(view: View) = DayViewHolder(view)

    override fun bind(container: DayViewHolder, day: CalendarDay) {
        // The click action and day are set on every bind; with no exercise days bindDay still
        // shows the day number.
        container.dayClickListener = CalendarSelectionAction(calendarFragment)
        container.day = day
        run {
            container.bindDay(
                calendarFragment.selectedDate,
                days,
                settingDetailHistory = { _, _ -> }
            )
        }
    }
}
