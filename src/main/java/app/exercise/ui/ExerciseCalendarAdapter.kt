package app.exercise.ui

import android.view.View
import app.calendar.DayViewHolder
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import com.norvalia.repace.model.DayExerciseModel

class ExerciseCalendarAdapter(
    val days: List<DayExerciseModel>,
    val calendarFragment: ExerciseCalendarFragment
): vb.e<DayViewHolder> {
    override fun a(view: View) = DayViewHolder(view)

    override fun b(container: DayViewHolder, day: ub.a_2) {
        // The click action and day are set on every bind. bind itself is skipped while days is
        // empty.
        container.dayClickListener = CalendarSelectionAction(calendarFragment)
        container.day = day
        if (days.isNotEmpty()) {
            container.bind(
                calendarFragment.selectedDate,
                days,
                null
            )
        }
    }
}
