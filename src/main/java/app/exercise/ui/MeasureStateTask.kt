/*
 * Runs the preload block on the IO dispatcher, then schedules the outdoor fragment's completion
 * announcement after a delay of 3000.
 */
package app.exercise.ui

import app.base.BaseFragment
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeasureStateTask(
    private val fragment: FreeExerciseStartOutdoorFragment
) {
    suspend fun run() {
        withContext(Dispatchers.IO, DataPreloadBlock(null))
        BaseFragment.runAfterDelay(fragment, 3000) {
            fragment.announceCompletion()
        }
    }
}
