/*
 * Bound callback that makes the held ExerciseCalendarFragment refresh its calendar.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseCalendarFragment

internal class ExerciseCalendarRefresher(
    private val fragment: ExerciseCalendarFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.refreshCalendar()
    }
}
