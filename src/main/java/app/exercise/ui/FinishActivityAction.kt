/*
 * Wraps an exercise history activity as a no-argument callback that finishes that activity.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseHistoryActivity

class FinishActivityAction(
    private val activity: ExerciseHistoryActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
