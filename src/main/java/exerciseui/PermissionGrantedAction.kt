package exerciseui

import app.exercise.ui.ExerciseFragmentInvoker
import app.exercise.ui.FreeExerciseClickAction
import com.norvalia.repace.features.exercise.ExerciseFragment

/**
 * After the location permissions are granted, the outdoor button that asked for them goes on:
 * the Rx one to its validation, the free one to its session.
 */
class PermissionGrantedAction(private val fragment: ExerciseFragment) : () -> Unit {
    override fun invoke() {
        when (fragment.selectedButtonId) {
            fragment.binding.btnOutdoor.id -> ExerciseFragmentInvoker(fragment)()
            fragment.binding.btnFreeExerciseOutdoor.id -> FreeExerciseClickAction(fragment)()
        }
    }
}
