/*
 * Exposes the prescription fragment's suspending awaitMeasureState as a callable action that
 * suspends its caller.
 */
package app.exercise.ui
import app.exercise.ui.ExercisePrescriptionFragment as PreRxExerciseTreadmillFragment

internal class MeasureStateAction(
    private val viewModel: PreRxExerciseTreadmillFragment,
) {

    suspend operator fun invoke() {
        viewModel.awaitMeasureState()
    }
}
