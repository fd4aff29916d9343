package app.exercise.ui

import android.view.View
import app.calendar.LegendViewHolder
import java.time.DayOfWeek

/**
 * Each header cell is bound with the same weeks array.
 */
class WeekHeaderAdapter(
    val weeks: Array<DayOfWeek>
) : vb.h_2<LegendViewHolder> {
    override fun b(container: LegendViewHolder, day: ub.b_2) {
        container.bindWeekDays(day, weeks)
    }

    override fun a(view: View) = LegendViewHolder(view)
}
