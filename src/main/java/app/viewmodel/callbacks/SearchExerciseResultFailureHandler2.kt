/*
 * Serves as a (Failure) -> Unit callback that hands each failure unchanged to
 * SearchExerciseResultViewModel.handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchExerciseResultFailureHandler2(private val viewModel: SearchExerciseResultViewModel) :
    (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
