/*
 * Runs DataPreloadBlock on the IO dispatcher and waits for it, then schedules
 * AnalysisDelayedAction on the fragment after 3000 ms to finish the stage.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import ble.DataPreloadBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// File: DorriLioStartTreadmillFragment.kt
class LtTreadmillAnalysisJob(private val fragment: DorriLioStartFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, DataPreloadBlock(null))
        BaseFragment.runAfterDelay(fragment, 3000L, AnalysisDelayedAction(fragment))
    }
}
