/*
 * Reacts to timer actions from the treadmill pre-exercise screen. On finish it resets the timeout
 * and either starts the test with a notification or dismisses the dialog. On stop it ends the
 * exercise in a way that depends on the Android version.
 */
package app.exercise.ui

import android.os.Build
import app.base.BaseFragment
import service.BluetoothServiceHelper
import com.norvalia.repace.R

class TimerStateHandler2(
    private val fragment: TreadmillPreExerciseFragment
) : (String) -> Unit {
    override fun invoke(action: String) {
        when (action) {
            "STATE_TIME_FINISH" -> {
                // The timeout is reset to 30000 before the branch, so it holds whichever path
                // follows.
                fragment.timeoutMillis = 30_000L
                // Starting the test needs a connection and at most 10 remaining seconds; for
                // example, 12 seconds left dismisses the dialog instead.
                if (fragment.isConnected() && fragment.remainingSeconds <= 10) {
                    val activity = fragment.activity
                    activity?.let {
                        BluetoothServiceHelper.showNotification(activity, fragment.getString(R.string.pre_measure_finish_notification_message))
                    }
                    fragment.viewModel.navigateStartTest()
                } else {
                    BaseFragment.dismissDialog(fragment)
                }
            }
            "STOP_ACTION" -> {
                // Below API 31 the exercise stops directly; from API 31 up, the view model cancels
                // the pre-exercise test.
                if (Build.VERSION.SDK_INT < 31) {
                    fragment.stopExercise()
                } else {
                    fragment.viewModel.cancelPreExciseTest()
                }
            }
        }
    }
}
