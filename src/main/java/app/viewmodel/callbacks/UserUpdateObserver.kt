package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

/**
 * Result of the nickname check (a user update holding only the nickname): failures go to
 * handleFailure, replies to userUpdateResult.
 */
class UserUpdateObserver(private val viewModel: UserUpdateViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(UserUpdateFailureRef(viewModel)) { viewModel.userUpdateResult.value = it }
    }
}
