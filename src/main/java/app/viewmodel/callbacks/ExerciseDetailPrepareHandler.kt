/*
 * Logs a fixed message and then splits an Either result. A Failure goes to
 * ExerciseHistoryFailureHandler and a ResBaseModel goes to HandleResExTestHistoryDetail, and both
 * wrap the same view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import logging.Logger
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseDetailViewModel

class ExerciseDetailPrepareHandler(private val viewModel: ExerciseDetailViewModel) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        Logger.log("prepareDataResult resultId")
        it.fold(
            ExerciseHistoryFailureHandler(viewModel),
            HandleResExTestHistoryDetail(viewModel)
        )
    }
}
