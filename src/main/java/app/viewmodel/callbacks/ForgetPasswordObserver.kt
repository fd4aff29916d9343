/*
 * Routes a forget-password Either: fold sends the failure to ForgetPasswordFailureRef and the
 * response to ForgetPasswordPutHandler, with new handlers on the same view model for each call.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ForgetPasswordViewModel

internal class ForgetPasswordObserver(private val viewModel: ForgetPasswordViewModel) : Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(ForgetPasswordFailureRef(viewModel), ForgetPasswordPutHandler(viewModel))
    }
}
