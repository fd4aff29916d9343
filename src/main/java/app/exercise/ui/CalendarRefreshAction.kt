/*
 * Callback that scrolls the calendar to the fragment's currentMonth and then shows the calendar
 * description layout. The month is read each time the callback runs, so it always matches the
 * fragment's current value.
 */
package app.exercise.ui

import android.widget.LinearLayout
import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import java.time.YearMonth
import app.binding.ExerciseCalendarBinding
import views.show

class CalendarRefreshAction(
    private val calendarView: CalendarView,
    private val fragment: ExerciseCalendarFragment
) : () -> Unit {
    override fun invoke() {
        val month: YearMonth = fragment.currentMonth
        calendarView.scrollToMonth(month)
        val binding = fragment.binding as ExerciseCalendarBinding
        val description: LinearLayout = binding.exerciseCalendarDescription
        description.show()
    }
}
