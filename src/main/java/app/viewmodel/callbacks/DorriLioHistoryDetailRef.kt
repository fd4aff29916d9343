/*
 * Success callback for the history detail request. It returns at once and runs
 * DorriLioHistoryDetailCoroutine in the view model's scope, so clearing the view model cancels
 * that work.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DorriLioHistoryDetailRef(
    private val viewModel: DorriLioHistoryDetailViewModel
) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        viewModel.viewModelScope.launch(
            block = { DorriLioHistoryDetailCoroutine(model, viewModel) }
        )
    }
}
