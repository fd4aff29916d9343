/*
 * Closes the statistics activity when invoked as a no-argument callback.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity

class FinishActivityAction2 (val activity: ExerciseStatisticActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
