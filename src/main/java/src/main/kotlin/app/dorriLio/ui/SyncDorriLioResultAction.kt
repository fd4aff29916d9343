package app.dorriLio.ui

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment
import kotlinx.coroutines.launch
import sync.SyncLtTestResultJob

class SyncDorriLioResultAction(private val fragment: DorriLioTreadmillResultFragment) : () -> Unit {

    override fun invoke() {
        // Nothing happens unless the result is flagged for syncing; the job runs in the view
        // model's scope, which is cancelled when that view model is cleared.
        if(fragment.resultData.isShouldSyncResult) {
            fragment.showProgress(false)
            val viewModel = fragment.viewModel.value
            val resultData = fragment.resultData
            viewModel.viewModelScope.launch(block = SyncLtTestResultJob(resultData, viewModel))
        }
    }
}
