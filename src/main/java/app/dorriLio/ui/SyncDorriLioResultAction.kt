/*
 * Starts uploading a treadmill test result when the result marks itself as needing a sync.
 */
package app.dorriLio.ui

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment
import kotlinx.coroutines.launch
import app.viewmodel.callbacks.SyncDataResultJob as SyncLtTestResultJob

class SyncDorriLioResultAction(private val fragment: DorriLioTreadmillResultFragment) : () -> Unit {

    override fun invoke() {
        // Nothing happens, not even a progress indicator, unless isShouldSyncResult is set.
        if(fragment.resultUi.isShouldSyncResult) {
            fragment.showProgress(false)
            val viewModel = fragment.viewModel
            val resultData = fragment.resultUi
            // The job runs in the view model's scope, so it is tied to the view model's lifetime
            // rather than the fragment's views.
            viewModel.viewModelScope.launch(block = SyncLtTestResultJob(resultData, viewModel))
        }
    }
}
