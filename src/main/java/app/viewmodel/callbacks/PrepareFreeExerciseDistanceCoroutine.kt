package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import event.Event
import app.state.ExerciseTestStep as ExerciseEvent
import com.norvalia.repace.viewModel.base.MeasureState
import extensions.postEvent

/**
 * Ends the stage, stores the duration, resets, then reports stop, all on the caller's dispatcher.
 */
suspend fun prepareFreeExerciseDistanceCoroutine(
  viewModel: ExerciseTestViewModel,
  index: Int,
  withResult: Boolean,
  freeDuration: Long
) {
  //step 1
  viewModel.endStageFreeTestInternal(index, true)
  //step 2
  AppPreferences.saveLong(AppPreferences.defaultPrefs(), "FREE_DURATION", freeDuration)
  viewModel.resetTestSuspend()
  // The cancel goes first: posted after the stop state, it would overwrite (postValue) the
  // COMPLETE_TEST that the kept result's stop sends on the same LiveData.
  viewModel.eventLiveData.postEvent(ExerciseEvent.CANCEL_TEST)
  // The stop state is set only after the reset.
  if (withResult) {
    viewModel.measureStateMutable.value = Event(MeasureState.MEASURE_STOP_WITH_RESULT)
  } else {
    viewModel.measureStateMutable.value = Event(MeasureState.MEASURE_STOP)
  }
}
