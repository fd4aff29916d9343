/*
 * Maps each MeasureState to a step on the treadmill fragment. MEASURE_NONE resets the stage and
 * launches measureStateJob. Calibration starts the spoken prompt and the stage timer. A gained
 * result completes the stage, and MEASURE_END launches measureStateDelayJob.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import com.norvalia.repace.viewModel.base.MeasureState
import com.norvalia.repace.R
import database.AppPreferences

// ── Function reference to PreDorriLioTreadmillFragment.handleMeasureState ──
class MeasureStateHandler3(
    private val receiver: PreDorriLioTreadmillFragment
) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        val f = receiver
        when (state) {
            MeasureState.MEASURE_NONE -> { f.resetStage(); BaseFragment.launchOnIo(f) { measureStateJob(f) } }
            MeasureState.MEASURE_CALIB -> {
                // Only stage 1 acts on calibration, so calibration reports in later stages change
                // nothing.
                if (f.currentStage == 1) {
                    AppPreferences.setMeasureState(1)
                    // The saved stage number fills the first prompt, and the rest prompt
                    // follows it.
                    f.speak(f.getString(R.string.tts_lt_test_start_in_thirty_sec, AppPreferences.getStage()) + " " + f.getString(R.string.tts_lt_test_stand_rest))
                    f.startStageTimer()
                }
            }
            // A result counts only when the saved measure state is 3.
            MeasureState.MEASURE_GAIN_RESULT -> { if (AppPreferences.getMeasureState() == 3) f.onStageComplete() }
            MeasureState.MEASURE_END -> { BaseFragment.launchOnIo(f) { measureStateDelayJob(f) } }
            else -> {}
        }
    }
}
