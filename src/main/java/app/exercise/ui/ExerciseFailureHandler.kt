package app.exercise.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExerciseFailureHandler(private val receiver: ExerciseResultActivity) : (Failure?) -> Unit {
    override fun invoke(value: Failure?) {
        // A null failure is passed on as is.
        receiver.handleOnFailure(value)
    }
}
