/*
 * Invoking this callable runs validateExercise on the wrapped exercise fragment, returning its
 * result.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseFragment

internal class ExerciseEndTask(private val fragment: ExerciseFragment) : () -> Unit {
    override fun invoke() = fragment.validateExercise()
}
