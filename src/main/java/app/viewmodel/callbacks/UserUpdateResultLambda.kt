package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.UserUpdateViewModel
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel

/** [UserUpdateViewModel] 프로필 수정 결과 Either 처리 이름 있는 람다 참조 */
class UserUpdateResultLambda(
    private val viewModel: UserUpdateViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(result: Either<Failure, ResBaseModel>) {
        // The failure side goes to UserUpdateFailureRef and the success side to UserRegisHandler.
        result.fold(UserUpdateFailureRef(viewModel), UserRegisHandler(viewModel))
    }
}
