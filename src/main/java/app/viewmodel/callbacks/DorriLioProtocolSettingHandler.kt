/*
 * Success callback for protocol settings: it first publishes the response through emitResult, then
 * launches dorriLioProtocolSettingJob with that same response in viewModelScope.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import kotlinx.coroutines.launch

internal class DorriLioProtocolSettingHandler(private val viewModel: DorriLioSettingViewModel) : Function1<ResBaseModel, Unit> {
    override fun invoke(it: ResBaseModel) {
        viewModel.emitResult(it)
        viewModel.viewModelScope.launch {
            dorriLioProtocolSettingJob(it, viewModel)
        }
    }
}
