/*
 * Adds each averaged SmO2 value to the fragment's lastElapsed running sum. At interval boundaries
 * during the session, it speaks a summary with the interval mean and then resets the sum.
 */
package app.exercise.ui

import com.norvalia.repace.R

class Smo2AverageCoroutine(private val fragment: RxExerciseStartOutdoorFragment,
                                           private val averageSmo2: Double) {
    suspend fun run() {
        fragment.lastElapsed += averageSmo2
        val currentMonth = fragment.currentPhase
        val dataTodayExercise = fragment.dataTodayExercise
        val time = dataTodayExercise.todaySession.time
        val interval = fragment.intervalCount
        // Speaks only for phases strictly between 0 and the session time that are multiples of
        // intervalCount. For example, with time 30 and interval 5, phases 5 to 25 speak but phase
        // 30 does not.
        if (currentMonth in 1 until time && currentMonth % interval == 0) {
            // For example, a sum of 300.0 with intervalCount 5 gives 60.0.
            val lastElapsed = fragment.lastElapsed / fragment.intervalCount
            val lastPace = fragment.lastPace
            val s = fragment.getString(
                R.string.tts_rx_outdoor_5minutes,
                fragment.currentPhase, lastPace, fragment.currentSpeed(), lastElapsed
            )
            fragment.speak(s)
            // Reset so the next interval's sum starts from zero.
            fragment.lastElapsed = 0.0
        }
    }
}
