package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import extensions.setLiveValue
import state.TestPhase

/**
 * Coroutine that loads test data and emits [TestPhase.INIT_TEST]
 * as the test state.
 */
class InitDorriLioCoroutine(
    private val viewModel: DorriLioViewModel,
) {
    suspend fun execute() {
        // INIT_TEST is emitted only after loadTestData returns, so observers of that state see
        // loaded data.
        viewModel.loadTestData()

        viewModel.mutableTestState.setLiveValue(TestPhase.INIT_TEST)
    }
}
