package app.test.ui

import com.norvalia.repace.viewModel.DorriLioViewModel
import state.TestPhase

/**
 * Hands the countdown's time left to the LT screens. During a stage it also marks its first minute
 * (samples go to the stage's baseline) and its last minute (samples go to its current SmO2), which
 * the analysis at the stage's end compares.
 */
class LtElapsedHandler(private val activity: BaseDorriLioActivity) : (Long) -> Unit {
    override fun invoke(millisLeft: Long) {
        if (activity.testState == TestPhase.ON_STAGE_START) {
            activity.isFirstPhase = millisLeft > DorriLioViewModel.STAGE_MS - PHASE_MS
            activity.isSecondPhase = millisLeft <= PHASE_MS
        }
        activity.getViewModel().publishTimerTick(millisLeft)
    }

    companion object {
        const val PHASE_MS = 60_000L
    }
}
