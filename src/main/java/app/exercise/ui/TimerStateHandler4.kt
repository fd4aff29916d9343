/*
 * Handles timer state strings for the pre-measure rx outdoor fragment. When time finishes, it
 * resets the duration to 30 seconds. If the device is connected and the level is 10 or below, it
 * notifies and navigates to the test; otherwise it dismisses the dialog. A stop action finishes
 * the exercise below Android 12 and cancels the pre-test from Android 12 on, while null or other
 * strings do nothing.
 */
package app.exercise.ui

import android.os.Build
import com.norvalia.repace.R
import service.BluetoothServiceHelper

class TimerStateHandler4(val receiver: PreRxExerciseOutdoorFragment) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        if (p1 == "STATE_TIME_FINISH") {
            receiver.durationMillis = 30 * 1000L
            // Both conditions must hold here, unlike the treadmill handler, which accepts either
            // one.
            if (receiver.isConnected() && receiver.level <= 10) {
                // Without an attached activity the notification is skipped, but navigation still
                // happens.
                receiver.activity?.let { act ->
                    val message = receiver.getString(R.string.pre_measure_finish_notification_message)
                    BluetoothServiceHelper.showNotification(act, message)
                }
                receiver.getViewModel().navigateStartTest()
            } else {
                receiver.dismissDialog()
            }
        } else if (p1 == "STOP_ACTION") {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                receiver.finishExercise()
            } else {
                receiver.getViewModel().cancelPreExciseTest()
            }
        }
    }
}
