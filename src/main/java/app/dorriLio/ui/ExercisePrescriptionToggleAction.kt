/*
 * Passed to the reset dialog: navigates back when the activity was opened from LT history,
 * otherwise exits exercise planning.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity

class ExercisePrescriptionToggleAction(private val activity: ExercisePrescriptionDetailActivity) : () -> Unit {
    override fun invoke() {
        if (activity.isFromLtHistory) {
            activity.navigateBack()
        } else {
            activity.exitExercisePlanning()
        }
    }
}
