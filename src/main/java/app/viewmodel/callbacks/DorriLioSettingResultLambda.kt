package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel

/** [DorriLioSettingViewModel] 설정 결과 Either 처리 이름 있는 람다 참조 */
class DorriLioSettingResultLambda(
    private val viewModel: DorriLioSettingViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

    override fun invoke(result: Either<Failure, ResBaseModel>) {
        // The failure side goes to HandleFailureRef and the success side to DorriLioLastLoader.
        result.fold(HandleFailureRef(viewModel), DorriLioLastLoader(viewModel))
    }
}
