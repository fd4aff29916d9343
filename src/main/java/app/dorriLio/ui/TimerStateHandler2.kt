/*
 * Handles pre-test timer states for the outdoor pre-test fragment. On STATE_TIME_FINISH it resets
 * timerMillis to 30000, then either launches StartDorriLioTask or navigates up. On STOP_ACTION it
 * shows a dialog or launches StopPreTestTask, depending on the API level. Other states are
 * ignored.
 */
package app.dorriLio.ui

import android.os.Build
import viewmodeltasks.StartDorriLioTask
import viewmodeltasks.StopPreTestTask
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class TimerStateHandler2(private val receiver: PreDorriLioOutdoorFragment) : (Any?)->Unit {

    override fun invoke(p1: Any?) {
        this.handleTimerState(p1 as String)
    }

    private fun handleTimerState(state: String) {
        if (state == "STATE_TIME_FINISH") {
            receiver.timerMillis = 30000L
            // Starts only while connected and with attemptCount at most 10; attempt 11 or a lost
            // connection leaves the screen.
            if (receiver.isConnected() && receiver.attemptCount <= 10) {
                val model = receiver.viewModel
                model.viewModelScope.launch(block = StartDorriLioTask(model))
            } else {
                receiver.findNavController().navigateUp()
            }
        } else if (state == "STOP_ACTION") {
            if (Build.VERSION.SDK_INT < 31) {
                receiver.showDialog("StopPreTestDialog")
            } else {
                val model = receiver.viewModel
                model.viewModelScope.launch(block = StopPreTestTask(model))
            }
        }
    }
}
