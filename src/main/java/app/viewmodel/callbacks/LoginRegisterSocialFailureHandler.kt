/*
 * Function object that forwards each Failure it receives to handleFailure on the social
 * login/register view model it was built with.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.LoginRegisterSocialViewModel

class LoginRegisterSocialFailureHandler (
    private val viewModel: LoginRegisterSocialViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
