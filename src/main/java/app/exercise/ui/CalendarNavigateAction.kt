package app.exercise.ui

import app.packageinfo.ViewModelScopes
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment

class CalendarNavigateAction(
    private val fragment: ExerciseCalendarFragment
) : () -> Unit {
    override fun invoke() {
        val exerciseType = fragment.exerciseType
        // Only the treadmill and outdoor RX types navigate. Any other value, null included, does
        // nothing.
        if (exerciseType != "RX_EXERCISE_TREADMILL" && exerciseType != "RX_EXERCISE_OUTDOOR") {
            return
        }
        val args = ViewModelScopes.createBundle(("type" to fragment.exerciseType))
        ViewModelScopes.navController(fragment).navigate(R.id.action_exerciseCalendar_to_exerciseSelect, args)
    }
}
