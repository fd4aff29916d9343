/*
 * Wraps the view model's handleFailure as a function value, usable wherever a (Failure) -> Unit
 * callback is expected.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

class DorriLioSettingFailureHandler2(private val viewModel: DorriLioSettingViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
