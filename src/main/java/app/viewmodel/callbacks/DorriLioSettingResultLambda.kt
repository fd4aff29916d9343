package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import app.format.Either

/** [DorriLioSettingViewModel] 설정 결과 Either 처리 이름 있는 람다 참조 */
class DorriLioSettingResultLambda(
    private val viewModel: DorriLioSettingViewModel
) : (Either) -> Unit {

    override fun invoke(result: Either) {
        // The failure side goes to HandleFailureRef and the success side to DorriLioLastLoader.
        result.fold(HandleFailureRef(viewModel), DorriLioLastLoader(viewModel))
    }
}
