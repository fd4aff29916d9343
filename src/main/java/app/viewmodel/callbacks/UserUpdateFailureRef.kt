/*
 * Adapts the user-update view model's handleFailure into a (Failure) -> Unit callback object.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.UserUpdateViewModel
import com.norvalia.repace.core.exception.Failure

class UserUpdateFailureRef(
    private val viewModel: UserUpdateViewModel
) : (Failure) -> Unit {

    override fun invoke(it: Failure) =
        viewModel.handleFailure(it)
}
