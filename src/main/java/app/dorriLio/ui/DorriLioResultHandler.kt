package app.dorriLio.ui

import views.show
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioResultModel

/**
 * Result handler for [DorriLioHistoryDetailActivity]'s LT test result response.
 *
 * On success: stores the returned id as the history detail's `resultUploaded`,
 * enables the action button and shows the sync-result button.
 * On failure: disables the action button and shows the error message.
 */
internal class DorriLioResultHandler(
    private val receiver: DorriLioHistoryDetailActivity
) : (ResBaseModel) -> Unit {

    override fun invoke(model: ResBaseModel) {
        // Hidden before branching so the progress clears on both success and failure.
        receiver.hideProgress()
        // A null success counts as failure.
        if (model.success == true) {
            (model.data as? ResDorriLioResultModel)?.let { resultData ->
                receiver.historyDetail?.resultUploaded = resultData.id
            }
            // Runs even when data isn't a ResDorriLioResultModel or historyDetail is null;
            // resultUploaded then stays unchanged.
            receiver.binding.apply {
                actionButton.isEnabled = true
                btnSyncResult.show()
            }
        } else {
            receiver.binding.actionButton.isEnabled = false
            // Shows model.msg exactly as returned.
            receiver.showToast(model.msg)
        }
    }
}
