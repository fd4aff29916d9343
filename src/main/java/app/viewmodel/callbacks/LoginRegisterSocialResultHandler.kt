package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.LoginRegisterSocialViewModel

/**
 * Result of the Google or Facebook sign-up: failures go to handleFailure, replies to
 * registerResultView.
 */
class LoginRegisterSocialResultHandler(private val viewModel: LoginRegisterSocialViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(result: Either<Failure, ResBaseModel>) {
        result.fold(LoginRegisterSocialFailureHandler(viewModel)) {
            viewModel.registerResultView.value = it
        }
    }
}
