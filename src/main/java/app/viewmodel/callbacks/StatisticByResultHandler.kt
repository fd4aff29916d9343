/*
 * Response callback that launches a coroutine in the view model's viewModelScope, so it ends with
 * that scope, and creates StatisticByLoadCoroutine there from the response and the view model.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class StatisticByResultHandler(
    private val viewModel: StatisticByViewModel,
) : (ResBaseModel) -> Unit {

    override fun invoke(response: ResBaseModel) {
        viewModel.viewModelScope.launch {
            StatisticByLoadCoroutine(response, viewModel)
        }
    }
}
