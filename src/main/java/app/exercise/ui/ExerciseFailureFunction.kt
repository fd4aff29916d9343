/*
 * Wraps the free-exercise and treadmill fragments' handleOnFailure as (Failure?) -> Unit
 * callbacks, passing each failure, null included, straight through.
 */
package app.exercise.ui

import com.norvalia.repace.core.exception.Failure

class ExerciseFailureFunction(receiver: FreeExerciseFragment) : (Failure?) -> Unit {
    private val receiver = receiver
    override fun invoke(p1: Failure?) {
        receiver.handleOnFailure(p1)
    }
}

class TreadmillFailureFunction(receiver: TreadmillPreExerciseFragment) : (Failure?) -> Unit {
    private val receiver= receiver
    override fun invoke(p1: Failure?) {
        receiver.handleOnFailure(p1)
    }
}
