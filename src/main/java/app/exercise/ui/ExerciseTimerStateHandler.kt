/*
 * Handles timer state strings for the treadmill exercise fragment. STATE_TIME_FINISH pins the
 * start time to the full session duration. It then either saves the score, stops measuring through
 * the view model and vibrates, or only dismisses the dialog. STOP_ACTION finishes at once below
 * Android 12; otherwise it speaks a stop message and posts a delayed runnable. Any other string is
 * only logged.
 */
package app.exercise.ui

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.viewmodel.callbacks.stopMeasure
import com.norvalia.repace.R
import com.norvalia.repace.RepaceApplication
import kotlinx.coroutines.launch

class ExerciseTimerStateHandler(private val receiver: ExerciseStartTreadmillFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        Logger.log("handleTimerState $p1")
        if (p1 == "STATE_TIME_FINISH") {
            receiver.startTimeMillis = receiver.sessionDurationMillis
            // The score is saved when the device is connected or the level is 10 or below. For
            // example, level 12 while disconnected only dismisses the dialog.
            if (
                receiver.isConnected() || receiver.level <= 10
            ) {
                receiver.launchOnMain { receiver.saveScore() }
                val model = receiver.viewModel
                model.viewModelScope.launch { model.stopMeasure() }
                RepaceApplication.vibrateDevice(RepaceApplication.instance, 250)
            } else {
                receiver.dismissDialog()
            }

        } else if (p1 == "STOP_ACTION") {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                receiver.finishExercise()
            } else {
                val stopMessage = receiver.getString(R.string.tts_exercise_stopped)
                receiver.speak(stopMessage)
                // Runnable code 2 runs on the main thread 2000 ms after the speech is requested.
                Handler(Looper.getMainLooper()).postDelayed(
                    ExerciseTestRunnable(receiver, 2), 2000
                )
            }
        }
    }
}
