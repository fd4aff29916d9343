/*
 * Reacts to each MeasureState delivered to RxExerciseStartOutdoorFragment by logging it and then
 * acting on its ordinal. Some ordinals call the fragment directly, others launch actions on main
 * or IO coroutines, and ordinals outside 2–5 are only logged.
 */
package app.exercise.ui

import com.norvalia.repace.model.LocationTestType
import database.AppPreferences
import com.norvalia.repace.viewModel.base.MeasureState

internal class MeasureStateHandler5(
    private val receiver: RxExerciseStartOutdoorFragment,
) : (MeasureState) -> Unit {
    override fun invoke(state: MeasureState) {
        timber.log.Timber.d("measure state : $state")
        // Dispatches on the ordinal of the measure state
        when (state.ordinal) {
            2 -> {
                // The stored measure state, not the incoming one, decides between starting and
                // finishing. A stored value other than 2 or 3 does nothing.
                if (AppPreferences.getMeasureState() == 2) {
                    receiver.startExercise()
                } else if (AppPreferences.getMeasureState() == 3) {
                    receiver.finishExercise()
                }
            }
            3 -> receiver.launchOnMain { MainMeasureStateAction(receiver)() }
            4 -> {
                // The state is stored as 2 before location updates are requested, so a later
                // ordinal-2 state starts the exercise. A SecurityException is only logged, and the
                // stored value stays 2.
                AppPreferences.setMeasureState(2)
                try {
                    receiver.viewModel.locationTracker.startLocationUpdates(LocationTestType.EX_TEST)
                } catch (e: SecurityException) {
                    timber.log.Timber.e("Security Exception, no location available")
                }
            }
            5 -> receiver.launchOnIo { IoMeasureStateAction(receiver)() }
        }
    }
}
