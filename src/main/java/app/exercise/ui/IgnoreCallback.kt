/*
 * Singleton month callback that ignores every CalendarMonth it receives.
 */
package app.exercise.ui

import com.kizitonwose.calendarview.model.CalendarMonth

object IgnoreCallback : Function1<CalendarMonth, Unit> {
    override fun invoke(event: CalendarMonth) = Unit
}
