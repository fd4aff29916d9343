/*
 * Adapts the search view model's handleFailure into a (Failure) -> Unit callback object.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import com.norvalia.repace.core.exception.Failure

class SearchFailureRef(
    private val viewModel: SearchExerciseResultViewModel
) : (Failure) -> Unit {

    override fun invoke(it: Failure) =
        viewModel.handleFailure(it)
}
