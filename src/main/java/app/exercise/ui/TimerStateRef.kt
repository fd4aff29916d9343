/*
 * Reacts to ExerciseTestFragment's timer events. On finish it resets the countdown to 30 s and
 * then either dismisses the dialog or notifies and starts the test; on stop it picks its action by
 * SDK level; any other string is ignored.
 */
package app.exercise.ui

import android.os.Build
import app.base.BaseFragment
import com.norvalia.repace.R
import service.BluetoothServiceHelper

class TimerStateRef(private var root: ExerciseTestFragment) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        when (p0) {
            "STATE_TIME_FINISH" -> {
                root.durationMillis = 30000L
                // Dismisses when the test is not running or after more than 10 retries; a count of
                // exactly 10 still starts the test.
                if (!root.isRunning() || root.getRetryCount() > 10) {
                    BaseFragment.dismissDialog(root)
                } else {

                    root.activity?.let {
                        val body = root.getString(R.string.pre_measure_finish_notification_message)
                        BluetoothServiceHelper.showNotification(it, body)
                    }
                    root.getViewModel().navigateStartTest()
                }
            }
            "STOP_ACTION" -> {
                if (Build.VERSION.SDK_INT >= 31) {
                    root.getViewModel().cancelPreExciseTest()
                } else {
                    root.stopExercise()
                }
            }
        }
    }
}
