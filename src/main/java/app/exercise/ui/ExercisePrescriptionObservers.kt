package app.exercise.ui

import android.os.Build
import app.base.BaseFragment
import app.state.ExerciseTestStep
import com.norvalia.repace.R
import service.BluetoothServiceHelper

/**
 * The Rx treadmill pre-test's reaction to the session steps: the calibration dialog closes once the
 * sensor's gain is set or the stage is prepared, and a cancelled test leaves the screen.
 */
class ExerciseEventObserver(private val fragment: ExercisePrescriptionFragment) : (ExerciseTestStep) -> Unit {
    override fun invoke(step: ExerciseTestStep) {
        when (step) {
            ExerciseTestStep.PRE_TEST_GAIN, ExerciseTestStep.ON_STAGE_PREPARE -> BaseFragment.dismissDialog(fragment)
            ExerciseTestStep.CANCEL_TEST -> fragment.goBack()
            else -> {}
        }
    }
}

/**
 * The pre-test's 30-second timer: when it runs out the test starts (unless the screen is gone or
 * the sensor was retried more than ten times); a stop from the notification cancels the pre-test.
 */
class TimerStateCollector(private val fragment: ExercisePrescriptionFragment) : (String) -> Unit {
    override fun invoke(state: String) {
        when (state) {
            "STATE_TIME_FINISH" -> {
                fragment.timeoutMillis = 30000L
                if (!fragment.isAdded || fragment.attemptCount > 10) {
                    BaseFragment.dismissDialog(fragment)
                } else {
                    fragment.activity?.let {
                        BluetoothServiceHelper.showNotification(it, fragment.getString(R.string.pre_measure_finish_notification_message))
                    }
                    fragment.viewModel.navigateStartTest()
                }
            }
            "STOP_ACTION" -> if (Build.VERSION.SDK_INT >= 31) fragment.viewModel.cancelPreExciseTest() else fragment.stopExercise()
        }
    }
}
