/*
 * Resets the test through resetTestSuspend, and only after that suspend call returns, emits
 * MEASURE_STOP wrapped in an Event.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import event.Event
import com.norvalia.repace.viewModel.base.MeasureState

suspend fun ExerciseTestViewModel.stopMeasure() {
    resetTestSuspend()
    measureStateMutable.value = Event(MeasureState.MEASURE_STOP)
}
