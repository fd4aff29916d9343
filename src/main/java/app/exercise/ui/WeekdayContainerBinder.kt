package app.exercise.ui

import android.view.View
import app.calendar.LegendViewHolder
import app.calendar.binder.ContainerBinder
import app.calendar.data.ContainerData
import java.time.DayOfWeek

/**
 * Every bound container gets the same weekdays array, in the order given at construction.
 */
class WeekdayContainerBinder(
    private val weekdays: Array<DayOfWeek>
) : ContainerBinder<LegendViewHolder> {
    override fun create(view: View): LegendViewHolder {
        return LegendViewHolder(view)
    }

    override fun bind(container: LegendViewHolder, data: ContainerData) {
        container.bindWeekDays(data, weekdays)
    }
}
