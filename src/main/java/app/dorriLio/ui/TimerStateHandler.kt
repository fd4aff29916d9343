package app.dorriLio.ui

import android.os.Build
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handles timer state strings for [DorriLioStartFragment]: finishes the timed
 * stage, or stops the test on a stop action.
 */
internal class TimerStateHandler(private val receiver: DorriLioStartFragment) : (String) -> Unit {

    override fun invoke(state: String) {
        // State strings other than these two are ignored.
        when (state) {
            "STATE_TIME_FINISH" -> {
                receiver.executeIO {
                    receiver.handleTimeFinish()
                }
            }

            "STOP_ACTION" -> {

                // Below API 31 the user confirms through the stop dialog; from 31 on, the test is
                // cancelled directly.
                if (Build.VERSION.SDK_INT < 31) {
                    receiver.showStopDialog("StopDorriLioDialog")
                } else {

                    with(receiver.viewModel) {
                        // Launched in viewModelScope, so cancellation runs in the view model's
                        // scope.
                        viewModelScope.launch { cancelDorriLioCoroutine() }
                    }
                }
            }
        }
    }
}
