/*
 * Starts outdoor measurement in three steps: record measure state 3, preload data on the IO
 * dispatcher, then hand off to MeasureStateDelayCoroutine through runAfterDelay.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import kotlinx.coroutines.Dispatchers
import database.AppPreferences
import ble.DataPreloadBlock
import kotlinx.coroutines.withContext

class HandleMeasureStateCoroutine(private val fragment: DorriLioStartOutdoorFragment) {

    suspend fun invokeSuspend() {
        val gson = AppPreferences.gson
        // Saved before preloading so readers of getMeasureState() see 3.
        AppPreferences.setMeasureState(3)

        // withContext suspends until the preload block returns, so the three-second timer starts
        // only after preloading ends.
        withContext(Dispatchers.IO, DataPreloadBlock(null))
        // 3초 후 측정을 시작한다
        fragment.runAfterDelay(3000L) { MeasureStateDelayCoroutine(fragment).invokeSuspend() }
    }
}
