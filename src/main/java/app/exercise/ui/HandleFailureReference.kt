/*
 * Function object that forwards each Failure to the prescription fragment's handleOnFailure.
 */
package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

class HandleFailureReference(private val receiver: ExercisePrescriptionFragment) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        receiver.handleOnFailure(failure)
    }
}
