/*
 * Reacts to timer state strings for the outdoor exercise fragment; any string other than the two
 * checked here is ignored.
 */
package app.exercise.ui

import android.os.Build
import app.base.BaseFragment
import app.viewmodel.callbacks.stopMeasure
import kotlinx.coroutines.launch
import com.norvalia.repace.RepaceApplication
import androidx.lifecycle.viewModelScope

class TimerStateHandler(private val receiver: RxExerciseStartOutdoorFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        val state = value
        if (state == "STATE_TIME_FINISH") {
            receiver.startTimeMillis = receiver.sessionDuration
            receiver.viewModel.startExerciseLocation()
            // Disconnected after more than 10 ticks: only the dialog is dismissed, so no score is
            // saved, measuring is not stopped and no vibration occurs, though location has already
            // started.
            if (!receiver.isConnected() && receiver.elapsedTicks > 10) {
                BaseFragment.dismissDialog(receiver)
                return
            }
            BaseFragment.launchOnMain(receiver) { receiver.saveScoreCoroutine() }
            val model = receiver.viewModel
            model.viewModelScope.launch { model.stopMeasure() }
            RepaceApplication.vibrateDevice(RepaceApplication.instance, 250L)
            return
        }
        if (state == "STOP_ACTION") {
            // Below Android 12 (API 31) the legacy stop path is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                receiver.stopExerciseLegacy()
            } else {
                receiver.stopExercise()
            }
        }
    }
}
