/*
 * Runs DataPreloadBlock(null) as the block of withContext on Dispatchers.IO. After that returns,
 * it asks the fragment's delayUI to run FreeMeasureDelayAction after 3000 ms.
 */
package app.exercise.ui

import app.exercise.ui.FreeExerciseFragment as FreeExerciseStartTreadmillFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ble.DataPreloadBlock
import kotlinx.coroutines.withContext

class FreeMeasureStateCoroutine(private val fragment: FreeExerciseStartTreadmillFragment) {
    suspend fun run(scope: CoroutineScope) {
        withContext(
            Dispatchers.IO,
            DataPreloadBlock(null)
        )
        fragment.delayUI(3000L) {
            FreeMeasureDelayAction(fragment).run()
        }
        return
    }
}
