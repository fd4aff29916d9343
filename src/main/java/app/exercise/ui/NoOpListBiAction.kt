/*
 * Singleton callback that takes a list and a calendar day and ignores both.
 */
package app.exercise.ui

import com.kizitonwose.calendarview.model.CalendarDay

object NoOpListBiAction : (List<Any?>, CalendarDay) -> Unit {
    override fun invoke(ignored1: List<Any?>, ignored2: CalendarDay) {
    }
}
