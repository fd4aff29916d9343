/*
 * Reacts to timer state strings from the free exercise screen. Resume and pause swap the
 * play/pause icon and set autoStart. Stop ends the exercise, either directly below API 31 or
 * through a view-model coroutine from API 31 on. Any other string is only logged.
 */
package app.exercise.ui

import android.os.Build
import app.binding.ExerciseTimerBinding
import app.viewmodel.callbacks.prepareFreeExerciseCompleteCoroutine
import com.norvalia.repace.R
import logging.Logger
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class TimerStateHandler3(private val receiver: FreeExerciseFragment) : Function1<String, Unit> {
    override fun invoke(state: String) {
        val list = FreeExerciseFragment.defaultMeasureTypes
        Logger.instance.debug("handleTimerState $state")
        when (state) {
            "RESUME_ACTION" -> {
                (receiver.binding!! as ExerciseTimerBinding).imvPlayPause.setImageResource(R.drawable.ic_pause)
                receiver.autoStart = true
            }
            "PAUSE_ACTION" -> {
                (receiver.binding!! as ExerciseTimerBinding).imvPlayPause.setImageResource(R.drawable.ic_play)
                receiver.autoStart = false
            }
            "STOP_ACTION" -> if (Build.VERSION.SDK_INT < 31) {
                receiver.stopExercise()
            } else {
                val viewModel = receiver.viewModel
                // Duration and step are read before launch, so the coroutine gets the values as
                // they stood when stop arrived.
                val durationSeconds = receiver.durationSeconds
                val currentStep = receiver.currentStep
                viewModel.viewModelScope.launch { prepareFreeExerciseCompleteCoroutine(viewModel, currentStep, durationSeconds, false) }
            }
        }
    }
}
