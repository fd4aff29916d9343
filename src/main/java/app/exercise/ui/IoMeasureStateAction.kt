package app.exercise.ui

import app.viewmodel.callbacks.NavigateRxExerciseCompleteCoroutine
import kotlinx.coroutines.coroutineScope

/** Rx outdoor run, the measuring stopped at the end of the run: the completion screen follows. */
class IoMeasureStateAction(private val fragment: RxExerciseStartOutdoorFragment) {
    suspend operator fun invoke() = coroutineScope {
        NavigateRxExerciseCompleteCoroutine(fragment.getViewModel(), null).invoke(this, null)
        Unit
    }
}
