/*
 * Shows the example fat dialog, but only once the result activity has its exercise result info.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseResultActivity

internal class ExerciseFatLogAction(private val activity: ExerciseResultActivity) : Function0<Unit> {
    override fun invoke() {
        activity.exerciseResultInfo?.let {
            activity.showExampleDialog("example_fat", "", "")
        }
    }
}
