package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FriendsListViewModel

/**
 * Lambda callback that folds a friends list result into the failure and success handlers
 * Holds a reference to FriendsListViewModel
 */
class FriendsListResultLambda(
    private val viewModel: FriendsListViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(either: Either<Failure, ResBaseModel>) {
        // The first handler receives the failure, the second the success value; each is a fresh
        // instance bound to the same view model.
        either.fold(FriendsListFailureHandler(viewModel), GetAllFriendsListFunction(viewModel))
    }
}
