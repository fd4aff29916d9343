/*
 * Failure callback that hands the Failure straight to the setting view model's handleFailure, with
 * no coroutine launched.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

internal class DorriLioSettingFailureHandler(private val viewModel: DorriLioSettingViewModel) : Function1<Failure, Unit> {
    override fun invoke(it: Failure) {
        viewModel.handleFailure(it)
    }
}
