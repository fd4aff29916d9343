/*
 * Runs the local history lookup for the given id on the IO dispatcher, then publishes its result
 * to mutableDetailResult as an event wrapped in ResBaseModel.blank.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import extensions.setEvent

suspend fun DorriLioHistoryDetailViewModel.DorriLioHistoryLoader(id: String) {
    // Load the history detail from local storage
    val result = withContext(Dispatchers.IO) {
        LtResultsLocalCoroutine(this@DorriLioHistoryLoader, id).execute()
    }

    mutableDetailResult.setEvent(ResBaseModel.blank.withData(result))
}
