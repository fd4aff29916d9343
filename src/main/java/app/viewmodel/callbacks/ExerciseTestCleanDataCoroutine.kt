package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences

internal suspend fun ExerciseTestViewModel.exerciseTestCleanDataCoroutine() {
    // Any exception is printed and swallowed. Steps after the one that throws, including the
    // accumulator reset, are skipped.
    try {
        AppPreferences.setMeasureState(1)
        AppPreferences.setSmo2Value(0.0)
        AppPreferences.setAvgValue(0.0)
        AppPreferences.setScoreRound(0)
        AppPreferences.setScoreIndex(0)
        AppPreferences.setCalories(0.0)
        AppPreferences.setRecentMeasures(emptyList())
        repository.cleanTestData()
        smo2Accumulator = Pair(0, 0.0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
