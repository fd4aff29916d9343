/*
 * Stores measure state 3, runs DataPreloadBlock on the IO dispatcher and waits for it, then
 * schedules MeasureStateCompletion on the fragment after 3000 ms.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import ble.DataPreloadBlock
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// File: DorriLioStartTreadmillFragment.kt
class DorriLioMeasureStateJob(private val fragment: DorriLioStartFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppPreferences.setMeasureState(3)
        withContext(Dispatchers.IO, DataPreloadBlock(null))
        BaseFragment.runAfterDelay(fragment, 3000L, MeasureStateCompletion(fragment))
    }
}
