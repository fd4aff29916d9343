/*
 * Handles timer state strings from the prescription screen and ignores all other values. On finish
 * it resets the timer and goes either to the test or back. On stop it exits differently by Android
 * version.
 */
package app.exercise.ui

import android.os.Build
import com.norvalia.repace.R
import service.BluetoothServiceHelper
import androidx.navigation.fragment.findNavController

class TimerStateReference(private val receiver: ExercisePrescriptionFragment) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == "STATE_TIME_FINISH") {
            receiver.timerDuration = 30000L
            // Both conditions must hold to continue to the test: the screen is running and at most
            // 10 measurements have been taken. Otherwise the screen navigates up.
            if (receiver.isRunning() && receiver.measureCount <= 10) {
                val activity = receiver.activity
                // Without an activity the notification is skipped, but navigation still happens.
                if (activity != null) {
                    val message = receiver.getString(R.string.pre_measure_finish_notification_message)
                    BluetoothServiceHelper.showNotification(activity, message)
                }
                receiver.viewModel.navigateStartTest()
            } else {
                receiver.findNavController().navigateUp()
            }
        } else if (state == "STOP_ACTION") {
            // Below API 31 the user is asked to confirm exit. From API 31 on, the pre-exercise
            // test is cancelled directly.
            if (Build.VERSION.SDK_INT < 31) {
                receiver.confirmExit()
            } else {
                receiver.viewModel.cancelPreExciseTest()
            }
        }
    }
}
