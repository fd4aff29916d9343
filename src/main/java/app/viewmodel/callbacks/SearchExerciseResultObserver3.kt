/*
 * Routes a search-result Either: fold sends the failure to SearchFailureRef and the response to
 * SearchExerciseAvgResultRef, with new handlers on the same view model for each call.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

internal class SearchExerciseResultObserver3(private val viewModel: SearchExerciseResultViewModel) : Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(SearchFailureRef(viewModel), SearchExerciseAvgResultRef(viewModel))
    }
}
