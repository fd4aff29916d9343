/*
 * Adds one SmO2 reading to the fragment's accumulator. At every positive stage that is a multiple
 * of 5, it speaks the stage together with the accumulator divided by 5, then clears the
 * accumulator.
 */
package app.exercise.ui

import com.norvalia.repace.R
import app.exercise.ui.FreeExerciseFragment as FreeExerciseStartTreadmillFragment
import kotlinx.coroutines.CoroutineScope

class Smo2AverageStageCoroutine(
    private val fragment: FreeExerciseStartTreadmillFragment,
    private val value: Double
) {
    suspend fun run(scope: CoroutineScope) {
        fragment.setSmo2Accumulator(fragment.getSmo2Accumulator() + this.value)
        val stage = fragment.targetLevel
        val average = fragment.getSmo2Accumulator()
        // For example, readings summing to 300 at stage 5 announce an average of 60. Stage 0 never
        // announces.
        if (stage > 0 && (stage % 5) == 0) {
            val message = fragment.getString(R.string.tts_free_treadmill_5minutes, stage, average / 5)
            fragment.speak(message)
            fragment.setSmo2Accumulator(0.0)
        }
        return
    }
}
