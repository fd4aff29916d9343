/*
 * Passes every Failure it receives unchanged to PolicyViewModel.handleFailure, so it can serve as
 * a failure callback.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.PolicyViewModel

class PolicyFailureHandler(private val viewModel: PolicyViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
