/*
 * Opens the SmO2 example dialog for the shown result's type and intensity, and does nothing while
 * no result info exists.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseResultActivity

internal class ExerciseResultSmo2Logger(
    private val activity: ExerciseResultActivity
) : Function0<Unit> {
    override fun invoke() {
        val info = activity.exerciseResultInfo ?: return
        activity.showExampleDialog("example_smo2", info.typeId, info.intensityId)
    }
}
