/*
 * Calendar month header binder that creates LegendViewHolder views and, on each bind, passes the
 * month and the fixed weekday array to bindWeekDays.
 */
package app.exercise.ui

import android.view.View
import app.calendar.LegendViewHolder
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import java.time.DayOfWeek

class WeekHeaderAdapter(
    val weeks: Array<DayOfWeek>
) : MonthHeaderFooterBinder<LegendViewHolder> {
    override fun bind(container: LegendViewHolder, day: CalendarMonth) {
        container.bindWeekDays(day, weeks)
    }

    override fun create(view: View) = LegendViewHolder(view)
}
