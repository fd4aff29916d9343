/*
 * Splits an Either result for RegisterViewModel: a Failure goes to HandleRegisterFailure, and a
 * ResBaseModel goes to RegisterPostUserRef, which copies it into the view model's mutableResult.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.RegisterViewModel

class RegisterLambda(private val viewModel: RegisterViewModel) : (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(
            HandleRegisterFailure(viewModel),
            RegisterPostUserRef(viewModel)
        )
    }
}
