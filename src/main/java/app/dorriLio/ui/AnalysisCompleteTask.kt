package app.dorriLio.ui

import app.base.BaseFragment
import ble.DataPreloadBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The outdoor analysis ended the test: once the sensor's data are in, and 3 s later, the test
 * moves on (to the rest when the analysis allowed another stage, else to completion), only once.
 */
class AnalysisCompleteTask(private val fragment: DorriLioOutdoorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, DataPreloadBlock(null))
        BaseFragment.runAfterDelay(fragment, 3000L) {
            if (fragment.pendingStop.compareAndSet(false, true)) fragment.adjustSpeed(if (fragment.isFinished) 0 else 1)
        }
    }
}
