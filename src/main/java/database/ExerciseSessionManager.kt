package database

import com.norvalia.repace.model.ExercisePrescriptionModel

/**
 * Today's exercise session and the narration switch, as the exercise screens read them from the
 * stored preferences.
 */
object ExerciseSessionManager {
    /** The stored prescription; its type tells today's kind of session. */
    fun current(): ExercisePrescriptionModel = AppPreferences.getPrescription()

    /** Flips the narration setting; true when it is now muted. */
    fun isMuted(): Boolean {
        val soundOn = !AppPreferences.isSoundOn()
        AppPreferences.setSoundOn(soundOn)
        return !soundOn
    }

    /** Records that the measuring has reached [state] (3: the measure data ended). */
    suspend fun awaitMeasureReady(state: Int) {
        AppPreferences.setMeasureState(state)
    }
}
