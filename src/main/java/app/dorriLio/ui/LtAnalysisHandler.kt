/*
 * Reacts to each lactate analysis: it moves to the next stage or runs the treadmill analysis job
 * instead.
 */
package app.dorriLio.ui

import com.norvalia.library.repace.data.LTAnalysis
import logging.Logger

class LtAnalysisHandler(
    private val receiver: DorriLioStartFragment
) : (LTAnalysis) -> Unit {

    override fun invoke(analysis: LTAnalysis) {
        Logger.debug("Get Analysis: $analysis")
        val stage = receiver.stageNumber
        // Advancing is capped at eleven stages: stage 10 may advance to 11, but stage 11 falls
        // through to the analysis job.
        val shouldNext = analysis.isNext && stage + 1 <= 11
        receiver.isPaused = shouldNext
        if (shouldNext) {
            receiver.finishStage(attemptCnt = 0)
        } else {
            receiver.launchOnMain(LtTreadmillAnalysisJob(receiver))
        }
    }
}
