/*
 * Adapts GoalsViewModel.handleFailure into a (Failure) -> Unit callback and passes each failure
 * through unchanged.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.GoalsViewModel

internal class GoalsFailureHandler(
    private val viewModel: GoalsViewModel,
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
