/*
 * Reacts to a calendar day tap on the exercise history screen. A null day, or a day outside the
 * shown month, is ignored. A new date in that month becomes the activity's selected date.
 */
package app.exercise.ui

import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import app.binding.ActivityExerciseHistoryBinding

internal class ExerciseDateSelectedHandler(private val activity: ExerciseHistoryActivity) : Function2<CalendarDay?, Boolean, Unit> {
    override fun invoke(day: CalendarDay?, isSelected: Boolean) {
        if (day != null) {
            if (day.owner == DayOwner.THIS_MONTH) {
                val oldDate = activity.selectedDate
                val date = day.date
                if (oldDate != date) {
                    activity.selectedDate = date
                    (activity.binding as ActivityExerciseHistoryBinding).calendarView.notifyDateChanged(date)
                    // The old date is redrawn too, so it loses its selection look; on a first pick
                    // there is no old date.
                    oldDate?.let {
                        (activity.binding as ActivityExerciseHistoryBinding).calendarView.notifyDateChanged(it)
                    }
                }
            }
        }
    }
}
