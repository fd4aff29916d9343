package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine of [DorriLioStartOutdoorFragment]'s LT analysis handling.
 *
 * Runs a step on the IO dispatcher, then after three seconds flips
 * `pendingStop` once and advances with `0` when the test is finished,
 * `1` otherwise.
 */
internal suspend fun DorriLioStartOutdoorFragment.ltAnalysisCoroutine() {
    // The empty block only switches to IO and back.
    withContext(Dispatchers.IO) { }
    // Holds for three seconds before advancing.
    delayUI(3000) {
        // Only the first run that flips pendingStop calls adjustSpeed; later runs skip it.
        if (pendingStop.compareAndSet(false, true)) {
            if (isFinished) {
                adjustSpeed(0)
            } else {
                adjustSpeed(1)
            }
        }
    }
}
