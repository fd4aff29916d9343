/*
 * Handles timer state strings for the treadmill pre-test. A finished timer sets the stage duration
 * to 30 s, then either finishes the pre-test or cancels the measurement. A stop action shows a
 * dialog on older Android versions and stops at once on newer ones. Any other string is ignored.
 */
package app.dorriLio.ui

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.norvalia.repace.R
import kotlinx.coroutines.launch
import notification.NotificationHelper
import timber.log.Timber

class TimerStateHandler4(private val receiver: PreDorriLioTreadmillFragment) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        if (p1 == "STATE_TIME_FINISH") {
            receiver.stageDurationMs = 30000L
            // Finishing requires a connected device and at most 10 disconnects. A count of 10
            // still finishes; 11 cancels.
            if (receiver.isDeviceConnected() && receiver.disconnectCount <= 10) {
                Timber.d("onTimerFinish ")
                val activity = receiver.activity
                // With no attached activity the notification is skipped, but the pre-test still
                // finishes.
                if (activity != null) {
                    val message = receiver.getString(R.string.pre_measure_finish_notification_message)
                    NotificationHelper.show(activity, message)
                }
                val model = receiver.viewModel
                model.viewModelScope.launch {
                    model.finishPreTest()
                }
            } else {
                receiver.cancelMeasurement()
            }
        } else if (p1 == "STOP_ACTION") {
            // Below API 31 the user confirms through a dialog; from API 31 up the pre-test is
            // stopped without asking.
            if (Build.VERSION.SDK_INT < 31) {
                receiver.showStopDialog("StopPreTestDialog")
            } else {
                val model = receiver.viewModel
                model.viewModelScope.launch {
                    model.stopPreTest()
                }
            }
        }
    }
}
