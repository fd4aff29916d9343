/*
 * Closes the result activity without animation only when it was opened from exercise history;
 * otherwise does nothing.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExerciseResultFinishAction(
    private val activity: ExerciseResultActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            if (isFromExerciseHistory) {
                finishWithoutAnimation()
            }
        }
    }
}
