package app.exercise.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.exercise.ExerciseResultActivity

/**
 * Function1<Failure, Unit>-equivalent; invoke delegates to handleOnFailure on the exercise
 * result activity instance.
 */
class FailureResultHandler(private val receiver: ExerciseResultActivity) : (Failure) -> Unit {
    /**
     * Lets the activity's handler be passed wherever a plain (Failure) -> Unit observer is
     * expected.
     */
    override fun invoke(failure: Failure) = receiver.handleOnFailure(failure)
}
