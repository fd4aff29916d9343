/*
 * Callable that asks the given exercise fragment to validate its exercise when invoked.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseFragment

internal class ExerciseEndAction(private val fragment: ExerciseFragment) : () -> Unit {
    override fun invoke() = fragment.validateExercise()
}
