/*
 * Binds one calendar to a no-argument callback that hands it to the presenter's optional click
 * listener.
 */
package adapters

import com.norvalia.repace.model.ExerciseResultCalendar

class CalendarCallback(private val presenter : CalendarPresenter,
                       private val calendar : ExerciseResultCalendar
): () -> Unit {
    override fun invoke() {
        presenter.itemClickListener?.invoke(calendar)
    }
}
