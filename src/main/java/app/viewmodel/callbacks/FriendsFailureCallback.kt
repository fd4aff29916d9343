/*
 * Handles both outcomes of a request: fold passes a Failure to FriendsFailureHandler and a
 * ResBaseModel to FriendsGetAllRef, both built around the same view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FriendsViewModel

internal class FriendsFailureCallback(
    private val viewModel: FriendsViewModel,
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(either: Either<Failure, ResBaseModel>) {
        either.fold(
            FriendsFailureHandler(viewModel),
            FriendsGetAllRef(viewModel),
        )
    }
}
