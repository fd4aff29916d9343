/*
 * Dispatches a MeasureState by its ordinal to the pre-outdoor fragment: start handling plus an IO
 * coroutine, a spoken rest phase during test step 1, a pre-measurement, or an IO measure sequence.
 */
package app.dorriLio.ui

import com.norvalia.repace.R
import database.AppPreferences
import com.norvalia.repace.viewModel.base.MeasureState

class HandleMeasureStateReference(private val receiver: PreDorriLioOutdoorFragment) : (MeasureState) -> Unit {
    override fun invoke(p1: MeasureState) {
        // Branches on ordinal position, so reordering MeasureState's constants changes which
        // branch runs; ordinals above 3 do nothing.
        when (p1.ordinal) {
            0 -> {
                receiver.handleMeasureStart()
                receiver.launchOnIo { receiver.preOutdoorMeasureCoroutine() }
            }
            1 -> {
                if (receiver.testStep == 1) {
                    AppPreferences.setMeasureState(1)
                    receiver.speak(receiver.getString(R.string.tts_lt_test_start_in_thirty_sec, AppPreferences.getStage()) + receiver.getString(R.string.tts_lt_test_stand_rest))
                    receiver.startRestTimer()
                }
            }
            2 -> {
                // Proceeds only when the stored state is 3, the value HandleMeasureStateCoroutine
                // writes before preloading.
                if (AppPreferences.getMeasureState() == 3) {
                    receiver.startPreMeasurement()
                }
            }
            3 -> {
                receiver.launchOnIo { receiver.preOutdoorMeasureSequence() }
            }
        }
    }
}
