package app.exercise.ui

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExerciseFailureHandler(private val receiver: ExerciseResultActivity) : (Failure?) -> Unit {
    override fun invoke(value: Failure?) {
        // A null failure only hides the progress, as BaseFragment's failure observer does.
        if (value != null) receiver.handleOnFailure(value) else receiver.hideProgress()
    }
}
