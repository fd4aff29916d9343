package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.OtherRXExerciseViewModel

/** Failure branch of OtherRxExerciseSubscriber: the failure goes to the view model unchanged. */
class OtherRXExerciseFailureHandler(private val viewModel: OtherRXExerciseViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}

/** Success branch of OtherRxExerciseSubscriber: the answer is posted to the view model's result. */
class OtherRXExerciseResultHandler(private val viewModel: OtherRXExerciseViewModel) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        viewModel.mutableResult.postValue(result)
    }
}
