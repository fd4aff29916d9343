/*
 * Turns each LTAnalysis into the outdoor fragment's isFinished flag, then calls adjustSpeed(0) or
 * launches AnalysisCompleteTask through launchOnMain.
 */
package app.dorriLio.ui

import com.norvalia.library.repace.data.LTAnalysis
import logging.Logger

class LtAnalysisHandler2(private val receiver: DorriLioOutdoorFragment) : (Any?)->Unit {

    override fun invoke(p1: Any?) {
        // Any other value type throws ClassCastException.
        this.handleLTAnalysisValue(p1 as LTAnalysis)
    }

    private fun handleLTAnalysisValue(analysis: LTAnalysis) {
        Logger.log("Get Analysis: $analysis")
        // A next stage is only allowed up to stage 11
        if (this.receiver.speedLevel + 1 <= 11 && analysis.isNext) {
            // Needs isNext and a speedLevel of 10 or less; speedLevel 11 clears the flag.
            this.receiver.isFinished = true
        } else {
            this.receiver.isFinished = false
        }
        if (this.receiver.isFinished) {
            receiver.adjustSpeed(0)
        } else {
            receiver.launchOnMain(AnalysisCompleteTask(receiver))
        }
    }
}
