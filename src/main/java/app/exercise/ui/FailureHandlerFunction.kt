/*
 * Adapts the treadmill fragment as a failure callback, passing every failure, null included, to
 * its handleOnFailure.
 */
package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

class FailureHandlerFunction(
    private val receiver: ExerciseStartTreadmillFragment
) : (Failure?) -> Unit {
    override fun invoke(failure: Failure?) {
        receiver.handleOnFailure(failure)
    }
}
