/*
 * Splits an Either result for SearchExerciseResultViewModel: the Failure side goes to
 * SearchExerciseFailureHandler4 and the ResBaseModel side goes to HandleGetExerciseResult. Both
 * handlers are built afresh on each call around the same view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchExerciseResultLambda(private val viewModel: SearchExerciseResultViewModel) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(
            SearchExerciseFailureHandler4(viewModel),
            HandleGetExerciseResult(
                viewModel
            )
        )
    }
}
