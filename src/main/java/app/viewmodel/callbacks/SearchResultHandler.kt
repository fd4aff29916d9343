package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

class SearchResultHandler(
    private val viewModel: SearchExerciseResultViewModel
) : (Either<*, *>) -> Unit {
    override fun invoke(result: Either<*, *>) {
        // On success, CheckValidateRequestRef republishes the model into dateResult.
        result.fold(
            SearchResultFailureHandler(viewModel),
            CheckValidateRequestRef(viewModel)
        )
    }
}
