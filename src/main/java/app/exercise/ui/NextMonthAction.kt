/*
 * Advances the calendar fragment's month by one, then has the fragment refresh its calendar on the
 * main thread.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseCalendarFragment

internal class NextMonthAction(private val fragment: ExerciseCalendarFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.currentMonth = fragment.currentMonth.plusMonths(1)
        fragment.launchOnMain { fragment.handleNextPrevMonthCalendar() }
    }
}
