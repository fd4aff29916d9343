package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

/**
 * Result of a password change: failures go to handleFailure, replies to passwordReset.
 */
class UserUpdateResultHandler(private val viewModel: UserUpdateViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(UserUpdateFailureRef(viewModel)) { viewModel.passwordReset.value = it }
    }
}
