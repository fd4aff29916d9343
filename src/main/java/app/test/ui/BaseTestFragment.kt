package app.test.ui

import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import com.norvalia.repace.R
import database.AppPreferences
import kotlinx.coroutines.delay

/**
 * Base of the measuring screens (exercise and LT tests): sensor waits and disconnect counting,
 * the calibration dialog, and the stop dialog with its hooks.
 */
abstract class BaseTestFragment<T : ViewBinding> : BaseFragment<T>() {
    /** Seconds waited in [awaitTestState]; a test starts only while it is at most 10. */
    var attemptCount = 0

    /** Disconnects during the test; above 10 the test gives up (reconnectDisconnect sets 11). */
    var disconnectCount = 0

    /** Waits one second at a time until the sensor is connected, at most 10 times. */
    suspend fun awaitTestState() {
        while (!isConnected() && attemptCount <= 10) {
            attemptCount++
            delay(1000L)
        }
    }

    /** After the disconnect dialog: counters start again and the user goes to pairing. */
    open fun refreshTestState() {
        attemptCount = 0
        disconnectCount = 0
        getBaseActivity()?.navigateToPairing()
    }

    /** Back pressed on the host: asks whether to stop, like the stop button. */
    open fun onTestCleanup() = onUserStop()

    open fun onStopRequested() = onUserStop()

    open fun onUserStop() = showStopDialog()

    open fun showStopDialog() = showStopDialog(STOP_DIALOG_TAG)

    fun showDialog(dialogTag: String) = showStopDialog(dialogTag)

    /** Stop confirmation; Stop calls [onStopConfirmed], Cancel keeps the test running. */
    open fun showStopDialog(dialogTag: String) {
        showMessageDialog(
            cancelable = false,
            message = getDialogMessage(dialogTag),
            positiveText = getString(R.string.btn_stop),
            negativeText = getString(R.string.btn_cancel),
            onConfirm = { onStopConfirmed() }
        )
    }

    open fun getDialogMessage(dialogTag: String): String = getString(R.string.content_dialog_stop_test)

    open fun onStopConfirmed() = stopTest()

    /** Stops the narration; screens add their own stop on top. */
    open fun stopTest() {
        stopNarration()
    }

    /** Ends the test screen. */
    open fun finishTest() {
        activity?.finish()
    }

    /** True while the stage timer still shows its whole length; screens with a timer override it. */
    open fun isTimerAtFullDuration(): Boolean = false

    /** Called when the sound setting changes: cuts off speech once it is off. */
    open fun updateSoundIcon() {
        if (!AppPreferences.isSoundOn()) stopNarration()
    }

    companion object {
        const val STOP_DIALOG_TAG = "StopTestDialog"
    }
}
