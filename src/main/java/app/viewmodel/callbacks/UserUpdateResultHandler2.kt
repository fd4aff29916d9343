/*
 * Routes the user update result. A Failure goes to UserUpdateFailureHandler3, and a ResBaseModel
 * goes to DeleteAccountResponseHandler; both handlers receive the same view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel

class UserUpdateResultHandler2(
    private val viewModel: UserUpdateViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(
            UserUpdateFailureHandler3(viewModel),
            DeleteAccountResponseHandler(viewModel)
        )
    }
}
