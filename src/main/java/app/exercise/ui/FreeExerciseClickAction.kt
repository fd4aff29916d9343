/*
 * Handles a click in ExerciseFragment according to the currently selected button. For the free
 * outdoor button, it records the source and mode in AppPreferences, then starts
 * FreeExerciseOutdoorActivity with a type extra. For the outdoor button, it defers to the
 * fragment's validateExercise. Any other selection does nothing.
 */
package app.exercise.ui

import android.content.Intent
import com.norvalia.repace.features.exercise.ExerciseFragment
import com.norvalia.repace.features.exercise.free.FreeExerciseOutdoorActivity
import database.AppPreferences

internal class FreeExerciseClickAction(
    private val fragment: ExerciseFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.selectedButtonId == fragment.binding.btnFreeExerciseOutdoor.id) {
            AppPreferences.saveFromExercise("free_exercise")
            AppPreferences.saveExerciseMode("ex_outdoor")
            fragment.startActivity(Intent(fragment.requireContext(), FreeExerciseOutdoorActivity::class.java).apply {
                putExtra(
                    "type",
                    "FREE_EXERCISE_OUTDOOR"
                )
            })
        } else if (fragment.selectedButtonId == fragment.binding.btnOutdoor.id) {
            // The Rx outdoor button goes through validation instead of launching directly.
            fragment.validateExercise()
        }
    }
}
