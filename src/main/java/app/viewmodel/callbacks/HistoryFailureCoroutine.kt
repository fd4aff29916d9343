package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel

/**
 * When the server's history cannot be had, the history still shows the results stored on the
 * device.
 */
class HistoryFailureCoroutine(private val viewModel: DorriLioHistoryViewModel) {
    suspend operator fun invoke() {
        val localOnly = viewModel.exerciseToggleCoroutine(ArrayList())
        viewModel.mutableHistoryResult.postValue(ResBaseModel.blank.withData(localOnly))
    }
}
