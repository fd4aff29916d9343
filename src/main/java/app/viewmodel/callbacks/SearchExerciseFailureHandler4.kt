/*
 * Failure callback for exercise search results that hands each Failure unchanged to
 * SearchExerciseResultViewModel.handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

internal class SearchExerciseFailureHandler4(
    private val viewModel: SearchExerciseResultViewModel,
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
