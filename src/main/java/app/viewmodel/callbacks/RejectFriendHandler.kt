/*
 * Splits an Either result between two handlers, both built on the same view model: the Failure
 * side goes to RejectFriendFailureHandler and the ResBaseModel side goes to
 * RejectFriendDeleteHandler.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.RejectFriendViewModel

class RejectFriendHandler(
    private val viewModel: RejectFriendViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(RejectFriendFailureHandler(viewModel),RejectFriendDeleteHandler(viewModel))
    }
}
