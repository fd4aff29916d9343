package app.exercise.ui

internal class MeasureStateAction(
    private val viewModel: PreRxExerciseTreadmillFragment,
) {

    /**
     * Suspends until the fragment's measure-state wait returns.
     */
    suspend operator fun invoke() {
        viewModel.awaitMeasureState()
    }
}
