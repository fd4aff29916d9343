/*
 * Invoking it runs exercise validation as the continuation of the fragment's BLE pairing check.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseFragment

class ExerciseFragmentInvoker(
    private val fragment: ExerciseFragment
) : () -> Unit {
    override fun invoke() {
        fragment.checkBlePaired {
            fragment.validateExercise()
        }
    }
}
