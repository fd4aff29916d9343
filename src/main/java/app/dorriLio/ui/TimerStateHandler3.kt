/*
 * Reacts to timer status strings from the outdoor fragment. STATE_TIME_FINISH runs the timer
 * finish action on the IO path. STOP_ACTION shows the stop dialog below Android 12 (S); from S on,
 * it stops LT_TEST location updates and launches CancelDorriLioCoroutine in the view model's
 * scope. Any other string is ignored.
 */
package app.dorriLio.ui

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import com.norvalia.repace.model.LocationTestType
import kotlinx.coroutines.launch
import app.viewmodel.callbacks.CancelDorriLioCoroutine
import androidx.lifecycle.viewModelScope

class TimerStateHandler3(
    val receiver: DorriLioOutdoorFragment,
) : (String) -> Unit {
    override fun invoke(status: String) {
        if (status == "STATE_TIME_FINISH") {
            receiver.executeIO(DorriLioStartOutdoorTimerFinishAction(receiver, null) as suspend CoroutineScope.() -> Unit)
        } else if (status == "STOP_ACTION") {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                "StopDorriLioDialog".also { receiver.showStopDialog(it) }
            } else {
                receiver.getViewModel().locationRepo.stopLocationUpdates(LocationTestType.LT_TEST)
                val model = receiver.getViewModel()
                model.viewModelScope.launch(block = CancelDorriLioCoroutine(model))
            }
        }
    }
}
