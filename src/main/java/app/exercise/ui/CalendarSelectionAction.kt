/*
 * Two-argument callback that holds the calendar fragment and accepts a nullable day and a boolean.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import com.kizitonwose.calendarview.model.CalendarDay

class CalendarSelectionAction(private val fragment: ExerciseCalendarFragment) : (CalendarDay?, Boolean) -> Unit {
    override fun invoke(day: CalendarDay?, ignored: Boolean) {
    }
}
