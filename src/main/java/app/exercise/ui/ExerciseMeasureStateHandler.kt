/*
 * Reacts to measure-state changes on the pre-measure outdoor fragment, choosing a branch by the
 * enum's ordinal. Ordinal 0 prepares the measure and starts its coroutine on the IO executor.
 * Ordinal 1 stores measure state 1, announces the thirty-second start by speech and starts the
 * countdown. Ordinal 3 launches data preparation, and ordinals above 3 do nothing.
 */
package app.exercise.ui
import app.exercise.ui.PreRxExerciseOutdoorFragment as BleConnectionFragment

import com.norvalia.repace.R
import com.norvalia.repace.viewModel.base.MeasureState
import database.AppPreferences

class ExerciseMeasureStateHandler(private val receiver: BleConnectionFragment)  : (MeasureState) -> Unit{
    override fun invoke(state: MeasureState) {
        // branches follow the declaration order of MeasureState
        when (state.ordinal) {
            0 -> {
                receiver.prepareMeasure()
                receiver.executeIO(ExerciseMeasureStateCoroutine(receiver)
                )
            }
            1 -> {
                AppPreferences.setMeasureState(1)
                val tts = receiver.getString(R.string.tts_exercise_start_in_thirty_sec)
                receiver.speak(tts)
                receiver.startCountdown()
            }
            2 -> {
                // Any stored value other than 3 leaves this state with no effect.
                if (AppPreferences.getMeasureState() == 3) {
                    receiver.stopExerciseSafely()
                }
            }
            3 -> {
                receiver.executeIO(
                    PrepareDataCoroutine(receiver)
                )
            }
        }
    }
}
