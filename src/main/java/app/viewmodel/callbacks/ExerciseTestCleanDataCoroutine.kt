/*
 * Resets the stored test progress in AppPreferences, clears the repository's test data and zeroes
 * smo2Accumulator; an exception is only printed, and the steps after the one that threw are
 * skipped.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences

internal suspend fun ExerciseTestViewModel.exerciseTestCleanDataCoroutine() {
    try {
        AppPreferences.setStage(1)
        AppPreferences.saveTotalDistance(0.0)
        AppPreferences.setSpeed(0.0)
        AppPreferences.index = 0
        AppPreferences.count = 0
        AppPreferences.calories = 0.0
        AppPreferences.saveCalorieData(emptyList())
        repository.cleanTestData()
        smo2Accumulator = Pair(0, 0.0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
