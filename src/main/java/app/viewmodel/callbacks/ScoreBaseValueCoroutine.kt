package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine that sets the LT score tracker base value,
 * applying an intensity modifier based on the stored intensity id.
 */
class ScoreBaseValueCoroutine(
    private val viewModel: ExerciseTestViewModel,
    private val baseValue: Double,
) {
    suspend fun execute() {
        val intensityId = withContext(Dispatchers.IO) {
            AppPreferences.getIntensityId()
        }

        // Any id other than high_intensity scales by 0.95, e.g. a base of 100 becomes 85 for high
        // intensity and 95 otherwise.
        viewModel.scoreTracker.baseValue = baseValue * when (intensityId) {
            "high_intensity" -> 0.85
            "low_intensity" -> 0.95
            else -> 0.95
        }
    }
}
