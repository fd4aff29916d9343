/*
 * Moves the calendar fragment's currentMonth back by one month, then runs
 * handleNextPrevMonthCalendar through launchOnMain once the new month is set.
 */
package app.exercise.ui

import app.base.BaseFragment
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment

class CalendarPreviousMonthAction(private val fragment: ExerciseCalendarFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.currentMonth = fragment.currentMonth.minusMonths(1)
        fragment.launchOnMain { fragment.handleNextPrevMonthCalendar() }
    }
}
