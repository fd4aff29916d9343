package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.UserUpdateViewModel

class UserUpdateResultHandler2(
    private val viewModel: UserUpdateViewModel
) : (Either<*, *>) -> Unit {
    override fun invoke(result: Either<*, *>) {
        // Exactly one of the two handlers runs, depending on which side the result holds.
        result.fold(
            UserUpdateFailureHandler3(viewModel),
            DeleteAccountResponseHandler(viewModel)
        )
    }
}
