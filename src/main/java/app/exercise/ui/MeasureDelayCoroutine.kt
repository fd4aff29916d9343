/*
 * Runs DataPreloadBlock on the IO dispatcher and suspends until it returns. Only then does it pass
 * showCompletion on the fragment to runAfterDelay with a 3000 ms delay.
 */
package app.exercise.ui

import app.base.BaseFragment
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeasureDelayCoroutine(private val fragment: ExerciseStartTreadmillFragment) {

    suspend fun run() {
        withContext(
            Dispatchers.IO,
            DataPreloadBlock(null)
        )

        BaseFragment.runAfterDelay(fragment, 3000L) {
            val list = ExerciseStartTreadmillFragment.measureTypes
            fragment.showCompletion()
        }

    }

}
