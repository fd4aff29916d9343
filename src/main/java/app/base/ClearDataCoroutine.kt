/*
 * Resets stored app state to its defaults on an IO thread: the prescription, stage, distance,
 * speed, counters, calorie data and test records.
 */
package app.base

import androidx.core.content.edit
import com.norvalia.repace.RepaceApplication
import database.AppPreferences
import database.DatabaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearDataCoroutine(db: DatabaseController) {
    // Moves the preference and database work off the caller's thread.
    withContext(Dispatchers.IO) {
        clearPreferencesCoroutine(db)
    }
}

suspend fun  clearPreferencesCoroutine(db: DatabaseController) {
    AppPreferences.exercisePrescription = ""
    // commit = true writes synchronously, so the removal is on disk before execution continues.
    RepaceApplication.instance.defaultSharePrefs.edit(commit = true) {
        remove("EXERCISE_PRESCRIPTION")
    }

    AppPreferences.setStage(1)
    AppPreferences.saveTotalDistance(0.0)
    AppPreferences.setSpeed(0.0)
    AppPreferences.index = 0
    AppPreferences.count = 0
    AppPreferences.calories = 0.0
    AppPreferences.saveCalorieData(emptyList())
    db.cleanTestData()
    // Logging out forgets the sign-in too, so the next start shows the welcome screen.
    AppPreferences.setToken("")



}
