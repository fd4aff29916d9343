/*
 * Forwards each Failure it is invoked with, unchanged, to the view model's handleFailure, as a
 * plain function value.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.UserUpdateViewModel

class UserUpdateFailureHandler3(private val viewModel: UserUpdateViewModel) :
    (Failure) -> Unit {

    override fun invoke(event: Failure) {
        viewModel.handleFailure(event)
    }
}
