package app.test.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.stopDorriLioResult
import kotlinx.coroutines.launch
import state.TestPhase

/**
 * Moves the LT test activity through the phases: it routes the sensor samples by the phase, shows
 * the rest or the stage screen with the countdown service in the matching mode, works out the
 * result of a test stopped with one, and opens the completion screen.
 */
class StatusObserver(private val activity: BaseDorriLioActivity) : (TestPhase) -> Unit {
    override fun invoke(phase: TestPhase) {
        activity.testState = phase
        when (phase) {
            TestPhase.INIT_TEST -> {
                activity.showTestFragment()
                activity.bindCountdownService(true)
            }
            TestPhase.REST_TEST_PREPARE -> {
                activity.showResultFragment()
                activity.bindCountdownService(true)
            }
            TestPhase.ON_STAGE_PREPARE -> {
                activity.showStartFragment()
                activity.bindCountdownService(false)
            }
            TestPhase.STOP_TEST_WITH_RESULT -> {
                val viewModel = activity.getViewModel()
                viewModel.viewModelScope.launch { stopDorriLioResult(viewModel, false) }
            }
            TestPhase.COMPLETE_TEST -> activity.openCompleteScreen()
            else -> {}
        }
    }
}
