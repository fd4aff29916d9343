/*
 * Either callback for policy requests: fold passes a Left failure to PolicyFailureHandler and a
 * Right response to PolicyGetPolicyRef, which posts it.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.PolicyViewModel

internal class PolicyResultHandler(private val viewModel: PolicyViewModel) :
    Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(p1: Either<Failure, ResBaseModel>) {
        p1.fold(PolicyFailureHandler(viewModel), PolicyGetPolicyRef(viewModel))
    }
}
