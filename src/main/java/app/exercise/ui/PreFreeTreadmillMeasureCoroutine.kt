/*
 * Stores measure state 3, runs DataPreloadBlock(null) on the IO dispatcher, and then asks the
 * fragment's delayUI to run startMeasuring after 3000 ms.
 */
package app.exercise.ui

import app.exercise.ui.TreadmillPreExerciseFragment as PreFreeExerciseTreadmillFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import database.AppPreferences
import ble.DataPreloadBlock
import kotlinx.coroutines.withContext

class PreFreeTreadmillMeasureCoroutine(private val fragment: PreFreeExerciseTreadmillFragment) {
    suspend fun run(scope: CoroutineScope) {
        AppPreferences.gson
        // The state is saved before the IO step, so it is already stored while the preload runs.
        AppPreferences.setMeasureState(3)
        withContext(
            Dispatchers.IO,
            DataPreloadBlock(null)
        )
        fragment.delayUI(3000L) {
            PreFreeTreadmillMeasureDelayAction(fragment).run()
        }
        return
    }
}
