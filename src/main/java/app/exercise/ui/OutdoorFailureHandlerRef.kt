package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

/** The Rx outdoor pre-test's failures go to the fragment's handleOnFailure unchanged. */
class OutdoorFailureHandlerRef(private val receiver: PreRxExerciseOutdoorFragment) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        receiver.handleOnFailure(failure)
    }
}
