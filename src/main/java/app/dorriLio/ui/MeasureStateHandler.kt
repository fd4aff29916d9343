/*
 * Drives the start fragment from measurement-state events. It records state 2 in preferences when
 * real measuring begins, starts an IO job when measuring ends, and on a result either finishes the
 * stage or stops for the user, depending on the stored state.
 */
package app.dorriLio.ui

import database.AppPreferences
import com.norvalia.repace.viewModel.base.MeasureState

class MeasureStateHandler(
    private val receiver: DorriLioStartFragment
) : (MeasureState) -> Unit {

    override fun invoke(state: MeasureState) {
        when (state) {
            MeasureState.MEASURE_REAL -> {
                AppPreferences.setMeasureState(2)
            }
            MeasureState.MEASURE_END -> {
                receiver.executeIO(DorriLioMeasureStateJob(receiver))
            }
            MeasureState.MEASURE_GAIN_RESULT -> {
                if(AppPreferences.getMeasureState() == 2) {
                    // Using compareAndSet means only the first result after stopRequested was
                    // false finishes the stage; later results are ignored until the flag is reset.
                    if(receiver.stopRequested.compareAndSet(false, true)) {
                        // isPaused is set by LtAnalysisHandler, so a stage it chose to advance
                        // finishes with attempt count 0, and any other stage with 1.
                        if (receiver.isPaused) {
                            receiver.finishStage(attemptCnt = 0)
                        } else {
                            receiver.finishStage(attemptCnt = 1)
                        }
                    }
                } else if (AppPreferences.getMeasureState() == 3) {
                    receiver.onUserStop()
                }
            }
            else -> {}
        }
    }
}
