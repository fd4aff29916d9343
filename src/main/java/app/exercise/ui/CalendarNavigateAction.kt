/*
 * A no-argument callback that moves the calendar fragment on to exercise selection, passing its
 * exercise type as the "type" argument.
 */
package app.exercise.ui

import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

class CalendarNavigateAction(
    private val fragment: ExerciseCalendarFragment
) : () -> Unit {
    override fun invoke() {
        val exerciseType = fragment.exerciseType
        // Any other type value leaves the screen unchanged, so navigation only happens for
        // treadmill and outdoor exercise.
        if (exerciseType != "RX_EXERCISE_TREADMILL" && exerciseType != "RX_EXERCISE_OUTDOOR") {
            return
        }
        val args = bundleOf(("type" to fragment.exerciseType))
        fragment.findNavController().navigate(R.id.action_exerciseCalendar_to_exerciseSelect, args)
    }
}
