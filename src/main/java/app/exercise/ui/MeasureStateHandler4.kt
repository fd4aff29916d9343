package app.exercise.ui

import com.norvalia.repace.R
import com.norvalia.repace.viewModel.base.MeasureState

internal class MeasureStateHandler4(private val fragment: ExerciseTestFragment) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        when (state) {
            MeasureState.PreFreeMeasure -> {
                // prepareMeasure runs on the calling thread before the IO coroutine is launched.
                fragment.prepareMeasure()
                fragment.launchOnIo(PreFreeMeasureCoroutine(fragment, null))
            }
            MeasureState.PreFree -> fragment.launchOnIo(PreFreeCoroutine(fragment, null))
            MeasureState.Ready -> {
                // The stored step is set to 1 before the spoken prompt and the timer.
                AppPreferences.setMeasureState(1)
                fragment.speak(fragment.getString(R.string.tts_exercise_start_in_thirty_sec))
                fragment.startTimer()
            }
            // End is ignored unless the stored exercise step is 3.
            MeasureState.End -> if (AppPreferences.getMeasureState() == 3) fragment.finishTest()
        }
    }
}
