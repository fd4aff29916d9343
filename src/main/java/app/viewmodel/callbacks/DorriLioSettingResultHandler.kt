/*
 * Splits a setting call's Either result between two function objects handed to fold; both are
 * created anew on every invoke and share only the view model they wrap.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

class DorriLioSettingResultHandler(private val viewModel: DorriLioSettingViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(results: Either<Failure, ResBaseModel>) {
        // Left values go to DorriLioSettingFailureHandler, right values to
        // DorriLioProtocolSettingHandler.
        results.fold(
            DorriLioSettingFailureHandler(viewModel),
            DorriLioProtocolSettingHandler(viewModel)
        )
    }
}
