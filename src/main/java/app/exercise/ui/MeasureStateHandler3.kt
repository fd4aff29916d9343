/*
 * Logs each measure state and maps its ordinal to an action on the treadmill fragment. Ordinal 2
 * continues or stops depending on the stored preference. Ordinal 3 starts an IO coroutine, 4
 * stores preference value 2, 5 launches a main-thread coroutine, and all other ordinals are
 * ignored.
 */
package app.exercise.ui

import logging.Logger
import com.norvalia.repace.viewModel.base.MeasureState
import database.AppPreferences

class MeasureStateHandler3(private val receiver: ExerciseStartTreadmillFragment) :
    (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        Logger.log("measure state : $state")
        // branches follow the declaration order of MeasureState
        when (state.ordinal) {
            2 -> {
                // Any stored value other than 2 or 3 gives ordinal 2 no effect.
                if (AppPreferences.getMeasureState() == 2) {
                    receiver.continueExercise()
                } else if (AppPreferences.getMeasureState() == 3) {
                    receiver.stopExerciseSafely()
                }
            }
            3 -> receiver.executeIO(MeasureStateIoCoroutine(receiver))
            // Storing 2 makes a later ordinal 2 continue the exercise.
            4 -> AppPreferences.setMeasureState(2)
            5 -> receiver.launchOnMain(MeasureStateMainCoroutine(receiver))
            else -> {}
        }
    }
}
