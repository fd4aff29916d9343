/*
 * Routes the Either result of an exercise-result request to one of two handlers, both built with
 * the same view model and payload.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import com.norvalia.repace.core.exception.Failure

/**
 * Subscribes to exercise result. On success: [ExerciseResultHandler]. On failure: [ExerciseResultFailureCallback].
 */
class ExerciseResultSubscriber(
    private val viewModel: ExerciseResultViewModel,
    private val result: PayloadExResult
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(it: Either<Failure, ResBaseModel>) {
        // New handler instances are built on every invoke, so no handler object is reused across
        // results.
        it.fold(
            ExerciseResultFailureCallback(viewModel, result),
            ExerciseResultHandler(viewModel, result)
        )
    }
}
