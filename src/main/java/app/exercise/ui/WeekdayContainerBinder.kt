/*
 * Supplies month header or footer containers for the calendar view: each container view gets a
 * LegendViewHolder, and binding passes the month and this fixed weekday array to it.
 */
package app.exercise.ui

import android.view.View
import app.calendar.LegendViewHolder
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import java.time.DayOfWeek

class WeekdayContainerBinder(
    private val weekdays: Array<DayOfWeek>
) : MonthHeaderFooterBinder<LegendViewHolder> {
    override fun create(view: View): LegendViewHolder {
        return LegendViewHolder(view)
    }

    override fun bind(container: LegendViewHolder, data: CalendarMonth) {
        container.bindWeekDays(data, weekdays)
    }
}
