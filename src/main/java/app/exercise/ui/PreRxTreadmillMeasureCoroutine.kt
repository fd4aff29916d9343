/*
 * Sets measure state 3, runs DataPreloadBlock on the IO dispatcher and suspends until it finishes,
 * then hands 3000 ms and stopTimerUi to delayUI.
 */
package app.exercise.ui
import app.exercise.ui.ExercisePrescriptionFragment as PreRxExerciseTreadmillFragment

import ble.DataPreloadBlock
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreRxExerciseTreadmillFragment.treadmillMeasureCoroutine() {
    AppPreferences.setMeasureState(3)
    withContext(Dispatchers.IO, DataPreloadBlock(null))

    delayUI(3000L) {
        stopTimerUi()
    }
}
