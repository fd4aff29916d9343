/*
 * Sets the stored stage to 1, zeroes distance, speed, index, count and calories, and clears
 * calorie and test data. An exception is printed and stops the remaining resets, but earlier
 * writes stay.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import database.AppPreferences

suspend fun SearchExerciseResultViewModel.StageDataResetter() {
    try {
        // Reset stage data
        AppPreferences.setStage(1)
        AppPreferences.saveTotalDistance(0.0)
        AppPreferences.setSpeed(0.0)
        AppPreferences.index = 0
        AppPreferences.count = 0
        AppPreferences.calories = 0.0
        AppPreferences.saveCalorieData(emptyList())

        preferences.cleanTestData()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
