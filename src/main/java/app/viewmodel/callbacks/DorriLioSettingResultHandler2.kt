package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import app.format.Either

internal class DorriLioSettingResultHandler2(private val viewModel: DorriLioSettingViewModel) :
    Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(p1: Either<Failure, ResBaseModel>) {
        // fold runs exactly one branch: the failure handler for Left, DorriLioSettingHandler2 for
        // Right.
        p1.fold(DorriLioSettingFailureHandler2(viewModel), DorriLioSettingHandler2(viewModel))
    }
}
