/*
 * Turns a ResBaseModel callback into a launch of lastDorriLioCoroutine in the view model's scope,
 * without waiting for it.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import kotlinx.coroutines.launch

class DorriLioLastLoader(private val viewModel: DorriLioSettingViewModel) :
    (ResBaseModel) -> Unit {

    override fun invoke(it: ResBaseModel) =
        viewModel.viewModelScope.launch {
            viewModel.lastDorriLioCoroutine(it)
        }.let {
            Unit
        }
}
