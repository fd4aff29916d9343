/*
 * A callback that opens the heart-rate example dialog for the current result's type and intensity,
 * or does nothing while no result info is set.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExampleHeartRateAction(
    private val activity: ExerciseResultActivity
) : () -> Unit {
    override fun invoke() {
        val info = activity.exerciseResultInfo ?: return
        activity.showExampleDialog(
            "example_heart_rate",
            info.typeId,
            info.intensityId
        )
    }
}
