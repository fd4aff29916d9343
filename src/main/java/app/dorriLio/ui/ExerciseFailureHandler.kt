/*
 * Adapts a Failure callback to ExercisePrescriptionActivity by passing each failure unchanged to
 * its handleOnFailure, with no other work.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity

/**
 * Pass-through callback wrapping [ExercisePrescriptionActivity.handleOnFailure].
 */
internal class ExerciseFailureHandler(
    private val receiver: ExercisePrescriptionActivity
) : (com.norvalia.repace.core.exception.Failure) -> Unit {

    override fun invoke(failure: com.norvalia.repace.core.exception.Failure) {
        // No filtering or thread switch happens here.
        receiver.handleOnFailure(failure)
    }
}
