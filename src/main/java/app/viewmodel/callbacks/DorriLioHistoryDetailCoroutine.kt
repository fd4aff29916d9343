/*
 * Turns a history-detail response into one event on the view model's detail result, with a parsed
 * payload only on success.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioHistoryDetailModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import app.format.MeasureFormats
import extensions.setEvent

// coroutine helper
suspend fun DorriLioHistoryDetailCoroutine(response: ResBaseModel, viewModel: DorriLioHistoryDetailViewModel) {
    // Comparing with true sends a null success flag down the unparsed branch.
    if (response.success == true) {
        val data = MeasureFormats.Formatter.parseResponse(
            response,
            ResDorriLioHistoryDetailModel::class.java
        )
        viewModel.mutableDetailResult.setEvent(response.withData(data))
    } else {
        viewModel.mutableDetailResult.setEvent(response)
    }
}
