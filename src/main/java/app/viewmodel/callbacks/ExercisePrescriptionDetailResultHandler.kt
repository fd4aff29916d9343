package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel

/**
 * The answer to fetching and storing the latest prescription after a save: failures to
 * handleFailure, responses to detailResult.
 */
class ExercisePrescriptionDetailResultHandler(
    private val viewModel: ExercisePrescriptionDetailViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(ExercisePrescriptionFailureHandler(viewModel)) { viewModel.mutableDetailResult.value = it }
    }
}
