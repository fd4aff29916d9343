package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioViewModel
import state.TestPhase
import extensions.setEvent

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

        viewModel.mutableTestState.setEvent(TestPhase.INIT_TEST)
    }
}
