/*
 * Routes the search result. A Failure goes to SearchResultFailureHandler, and a ResBaseModel goes
 * to CheckValidateRequestRef, which posts it to dateResultView.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchResultHandler(
    private val viewModel: SearchExerciseResultViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(
            SearchResultFailureHandler(viewModel),
            CheckValidateRequestRef(viewModel)
        )
    }
}
