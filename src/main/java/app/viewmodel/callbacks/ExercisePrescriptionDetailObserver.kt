package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel

/** The answer to saving the prescription: failures to handleFailure, responses to saveResult. */
class ExercisePrescriptionDetailObserver(
    private val viewModel: ExercisePrescriptionDetailViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(ExercisePrescriptionFailureHandler(viewModel)) { viewModel.mutableSaveResult.value = it }
    }
}
