/*
 * Reacts to MeasureState changes on the outdoor fragment by ordinal, so the branches depend on the
 * enum's order, and ordinals other than 2, 3 and 4 are ignored. Ordinal 2 also consults the stored
 * measure state. Ordinal 4 stores 2 before starting location updates, so a later ordinal 2 takes
 * the speed-adjust path.
 */
package app.dorriLio.ui

import com.norvalia.repace.model.LocationTestType
import com.norvalia.repace.viewModel.base.MeasureState
import logging.Logger
import database.AppPreferences

class MeasureStateHandler2(private val receiver: DorriLioOutdoorFragment) : (Any?)->Unit {

    override fun invoke(p1: Any?) {
        this.handleMeasureState(p1 as MeasureState)
    }

    private fun handleMeasureState(state: MeasureState) {
        when (state.ordinal) {
            2 -> {
                if (AppPreferences.getMeasureState() == 2) {
                    // compareAndSet lets only one event adjust speed while pendingStop stays true:
                    // 0 when finished, 1 otherwise.
                    if (receiver.pendingStop.compareAndSet(false, true)) {
                        if (receiver.isFinished) {
                            receiver.adjustSpeed(0)
                        } else {
                            receiver.adjustSpeed(1)
                        }
                    }
                } else if (AppPreferences.getMeasureState() == 3) {
                    receiver.finishTest()
                }
            }

            3 -> {
                receiver.launchOnMain { HandleMeasureStateCoroutine(receiver).invokeSuspend() }
            }

            4 -> {
                AppPreferences.setMeasureState(2)
                try {
                    receiver.viewModel.locationRepo.startLocationUpdates(LocationTestType.LT_TEST)
                } catch (e: SecurityException) {
                    Logger.logWithTag("myTag", "Security Exception, no location available")
                }
            }
        }
    }
}
