package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import database.AppPreferences

suspend fun SearchExerciseResultViewModel.StageDataResetter() {
    // An exception is only printed, so fields set before it stay reset.
    try {
        // Reset stage data
        AppPreferences.stageNumber = 1
        AppPreferences.distance = 0.0
        AppPreferences.speed = 0.0
        AppPreferences.index = 0
        AppPreferences.count = 0
        AppPreferences.calories = 0.0
        AppPreferences.speedStats = emptyList()

        preferences.cleanTestData()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
