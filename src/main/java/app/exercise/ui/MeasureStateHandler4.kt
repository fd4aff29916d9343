/*
 * Reacts to measure-state changes for the exercise test fragment. An ended measurement prepares a
 * new one and launches the pre-free coroutine on IO, and no state launches PreFreeCoroutine with
 * null. Calibration stores state 1, announces a thirty-second start and starts the timer.
 */
package app.exercise.ui

import com.norvalia.repace.R
import database.AppPreferences
import com.norvalia.repace.viewModel.base.MeasureState

internal class MeasureStateHandler4(private val fragment: ExerciseTestFragment) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        when (state) {
            MeasureState.MEASURE_END -> {
                fragment.prepareMeasure()
                fragment.launchOnIo { preFreeMeasureCoroutine(fragment) }
            }
            MeasureState.MEASURE_NONE -> fragment.launchOnIo(PreFreeCoroutine(fragment, null))
            MeasureState.MEASURE_CALIB -> {
                AppPreferences.setMeasureState(1)
                fragment.speak(fragment.getString(R.string.tts_exercise_start_in_thirty_sec))
                fragment.startTimer()
            }
            // A gained result only finishes the test when the stored measure state is 3; any other
            // state is ignored.
            MeasureState.MEASURE_GAIN_RESULT -> if (AppPreferences.getMeasureState() == 3) fragment.finishTest()
            else -> {}
        }
    }
}
