/*
 * Adapts fragment handlers to Kotlin function types so they can be passed as callbacks. The two
 * string-taking classes forward each BLE state string to their fragment's handleBleState. The
 * third turns a MeasureState into steps on an ExercisePrescriptionFragment: it prepares and
 * awaits, calibrates with a spoken cue and countdown, stops, or runs the treadmill measure
 * coroutine on IO.
 */
package app.exercise.ui

import database.AppPreferences
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.base.MeasureState

class ExerciseBleStateFunction(receiver: FreeExerciseFragment): (String) -> Unit {
    private val receiver = receiver
    override fun invoke(p1: String) {
        receiver.handleBleState(p1)
    }
}

class TreadmillBleStateFunction(receiver: TreadmillPreExerciseFragment): (String) -> Unit {
    val receiver = receiver
    override fun invoke(p1: String) {
        receiver.handleBleState(p1)
    }
}

class MeasureStateFunction(receiver: ExercisePrescriptionFragment): (MeasureState) -> Unit {
    private val receiver = receiver
    override fun invoke(p1: MeasureState) {
        when (p1) {
            MeasureState.MEASURE_NONE -> {
                receiver.prepareMeasure()
                receiver.launchOnIo { receiver.awaitMeasureState() }
            }
            MeasureState.MEASURE_CALIB -> {
                AppPreferences.setMeasureState(1)
                val tts = receiver.getString(R.string.tts_exercise_start_in_thirty_sec)
                receiver.speak(tts)
                receiver.startCountdownTimer()
            }
            MeasureState.MEASURE_GAIN_RESULT -> {
                // The stop happens only when the stored measure state is 3. A stored 1, which is
                // what the CALIB branch writes, leaves the exercise running when a result arrives.
                if (AppPreferences.getMeasureState() == 3)
                    receiver.stopExerciseSafely()
            }
            MeasureState.MEASURE_END -> {
                receiver.launchOnIo { receiver.treadmillMeasureCoroutine() }

            }
            else -> {}
        }
    }
}
