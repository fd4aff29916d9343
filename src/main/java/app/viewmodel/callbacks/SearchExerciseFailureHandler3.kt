package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

/** Failure branch of the LT-result request (getUserSpeed): passed on unchanged. */
class SearchExerciseFailureHandler3(private val viewModel: SearchExerciseResultViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
