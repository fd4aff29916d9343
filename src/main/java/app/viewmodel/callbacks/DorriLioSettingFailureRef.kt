/*
 * Hands each Failure to DorriLioSettingViewModel.handleFailure, so it can serve as a (Failure) ->
 * Unit callback.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

class DorriLioSettingFailureRef(private val viewModel: DorriLioSettingViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
