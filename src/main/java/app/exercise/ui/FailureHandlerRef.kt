/*
 * Forwards each Failure it receives to the test fragment's handleOnFailure.
 */
package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

class FailureHandlerRef(private var root: ExerciseTestFragment) : Function1<Failure, Unit> {
    override fun invoke(p0: Failure) {
        root.handleOnFailure(p0)
    }
}
