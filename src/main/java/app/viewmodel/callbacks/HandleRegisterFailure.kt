/*
 * Callback that passes each Failure, unchanged, to the register view model's handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.RegisterViewModel

class HandleRegisterFailure(private val viewModel: RegisterViewModel) : Function1<Failure, Unit> {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
