/*
 * Failure callback for exercise-detail requests that ignores whichever Failure arrives and reports
 * a new ServerError to the view model.
 */
package app.viewmodel.callbacks

import app.network.error.ServerError
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.ExerciseDetailViewModel

internal class ExerciseHistoryFailureHandler(
    private val viewModel: ExerciseDetailViewModel,
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(ServerError())
    }
}
