/*
 * Finishes the current stage after the delay set by LtTreadmillAnalysisJob; the shared
 * stopRequested flag is flipped atomically, so repeated or concurrent runs finish it at most once.
 */
package app.dorriLio.ui

import kotlinx.coroutines.CoroutineScope

// File: DorriLioStartTreadmillFragment.kt
class AnalysisDelayedAction(private val fragment: DorriLioStartFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first call finishes the stage
        if (fragment.stopRequested.compareAndSet(false, true)) {
            try {
                // A paused fragment finishes with 0, a running one with 1.
                if (fragment.isPaused) {
                    fragment.finishStage(0)
                } else {
                    fragment.finishStage(1)
                }
            } catch (e: Throwable) {
                throw e
            }
        }
    }
}
