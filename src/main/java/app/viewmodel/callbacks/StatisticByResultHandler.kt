package app.viewmodel.callbacks

import app.packageinfo.ViewModelScopes
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import kotlinx.coroutines.launch

internal class StatisticByResultHandler(
    private val viewModel: StatisticByViewModel,
) : (ResBaseModel) -> Unit {

    /**
     * Returns at once, because loading runs in a coroutine launched on the view model's scope.
     */
    override fun invoke(response: ResBaseModel) {
        ViewModelScopes.viewModelScope(viewModel).launch {
            StatisticByLoadCoroutine(response, viewModel)
        }
    }
}
