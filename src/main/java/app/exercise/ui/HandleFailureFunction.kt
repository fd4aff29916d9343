/*
 * Passes each Failure unchanged to the outdoor fragment's handleOnFailure method.
 */
package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

class HandleFailureFunction(private val fragment: FreeExerciseStartOutdoorFragment) : (Failure) -> Unit { override fun invoke(p1: Failure) { fragment.handleOnFailure(p1) } }
