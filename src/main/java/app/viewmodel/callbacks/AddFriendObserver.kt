package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.AddFriendViewModel

/**
 * Routes failures to AddFriendFailureHandler and successes to AddFriendPostHandler, built anew
 * per call.
 */
class AddFriendObserver(
    private val viewModel: AddFriendViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(either: Either<Failure, ResBaseModel>) {
        either.fold(AddFriendFailureHandler(viewModel), AddFriendPostHandler(viewModel))
    }
}
