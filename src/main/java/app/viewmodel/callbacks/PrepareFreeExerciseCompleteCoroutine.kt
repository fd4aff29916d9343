/*
 * Ends the free-test stage at index, saves duration and resets the test on the IO dispatcher, then
 * sets a stop state and posts CANCEL_TEST.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import event.Event
import app.state.ExerciseTestStep as ExerciseEvent
import com.norvalia.repace.viewModel.base.MeasureState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.postEvent

suspend fun prepareFreeExerciseCompleteCoroutine(
  viewModel: ExerciseTestViewModel,
  index: Int,
  duration: Long,
  withResult: Boolean
) {
  //step 1
  viewModel.endStageFreeTestInternal(index, true)
  //step 2
  withContext(Dispatchers.IO) {
    // withContext suspends until both calls return, so the stop state below is set only after the
    // duration is saved and the test is reset.
    AppPreferences.saveLong(AppPreferences.defaultPrefs(), "FREE_DURATION", duration)
    viewModel.resetTestSuspend()
  }
  // withResult picks MEASURE_STOP_WITH_RESULT over MEASURE_STOP, and each stop is wrapped in a new
  // Event.
  if (withResult) {
    viewModel.measureStateMutable.value = Event(MeasureState.MEASURE_STOP_WITH_RESULT)
  } else {
    viewModel.measureStateMutable.value = Event(MeasureState.MEASURE_STOP)
  }
  viewModel.eventLiveData.postEvent(ExerciseEvent.CANCEL_TEST)
}
