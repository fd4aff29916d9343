package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lookup runs on the IO dispatcher, and mutableDetailResult is set back on the caller's
 * context.
 */
suspend fun DorriLioHistoryDetailViewModel.DorriLioHistoryLoader(id: String) {
    // Load the history detail from local storage
    val result = withContext(Dispatchers.IO) {
        LtResultsLocalCoroutine(id)
    }

    // Observers receive the local result wrapped via ResBaseModel.blank.withData.
    mutableDetailResult.value = ResBaseModel.blank.withData(result)
}
