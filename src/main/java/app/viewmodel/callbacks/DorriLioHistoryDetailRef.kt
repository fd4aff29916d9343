package app.viewmodel.callbacks

import app.packageinfo.ViewModelScopes
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import kotlinx.coroutines.launch

class DorriLioHistoryDetailRef(
    private val viewModel: DorriLioHistoryDetailViewModel
) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        // Returns at once; the handling runs in a coroutine launched in the view model's scope,
        // once per callback.
        ViewModelScopes.viewModelScope(viewModel).launch(
            block = DorriLioHistoryDetailCoroutine(model, viewModel)
        )
    }
}
