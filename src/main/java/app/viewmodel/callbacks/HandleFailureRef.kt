/*
 * Adapts DorriLioSettingViewModel.handleFailure into a (Failure) -> Unit, so it can be passed
 * wherever a failure callback is expected.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

class HandleFailureRef(private val viewModel: DorriLioSettingViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
