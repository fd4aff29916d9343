/*
 * Stores measure state 3, then runs DataPreloadBlock on the IO dispatcher and waits for it to
 * return. After that it hands navigateToResult to runAfterDelay with 3000 ms.
 */
package app.exercise.ui

import app.base.BaseFragment
import database.AppPreferences
import ble.DataPreloadBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeasureStateCoroutine(private val fragment: ExerciseStartTreadmillFragment) {

    suspend fun run() {
        AppPreferences.setMeasureState(3)
        withContext(
            Dispatchers.IO,
            DataPreloadBlock(null)
        )
        // Waits three seconds before leaving the screen
        BaseFragment.runAfterDelay(fragment, 3000L) {
            fragment.navigateToResult()
        }
    }

}
