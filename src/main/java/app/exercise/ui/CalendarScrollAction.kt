/*
 * A callback that scrolls the calendar view to the activity's currentMonth, reading it at each
 * call rather than when constructed.
 */
package app.exercise.ui

import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity

class CalendarScrollAction(
    private val calendarView: CalendarView,
    private val activity: ExerciseHistoryActivity
) : () -> Unit {
    override fun invoke() {
        calendarView.scrollToMonth(activity.currentMonth)
    }
}
