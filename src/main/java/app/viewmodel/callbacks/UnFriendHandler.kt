/*
 * Splits an Either result between two handlers, both built on the same view model: the Failure
 * side goes to UnFriendFailureHandler and the ResBaseModel side goes to UnFriendDeleteHandler.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UnFriendViewModel

class UnFriendHandler(
    private val viewModel: UnFriendViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(UnFriendFailureHandler(viewModel),UnFriendDeleteHandler(viewModel))
    }
}
