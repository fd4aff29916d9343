/*
 * Cancels a running exercise test: it stops the test, marks the measurement as cancelled, then
 * posts the cancel event, and stopTestSuspend finishes before either signal goes out.
 */
package app.viewmodel.callbacks

import event.Event
import app.state.ExerciseTestStep as ExerciseTestEvent
import com.norvalia.repace.viewModel.base.MeasureState
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import extensions.postEvent

class CancelExerciseTestCoroutine(private val viewModel: ExerciseTestViewModel) {
    suspend fun execute() {
        viewModel.stopTestSuspend()
        viewModel.measureStateMutable.value = Event(MeasureState.MEASURE_CANCEL)
        viewModel.eventLiveData.postEvent(ExerciseTestEvent.CANCEL_TEST)
    }
}
