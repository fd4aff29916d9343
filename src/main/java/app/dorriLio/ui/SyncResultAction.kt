/*
 * When the result data asks for syncing, calls showProgress(false) and launches SyncDataResultJob
 * in the view model's scope with the result, the view model and null. Otherwise nothing happens.
 */
package app.dorriLio.ui

import app.viewmodel.callbacks.SyncDataResultJob
import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

// ── Lambda from DorriLioOutdoorResultActivity: syncs the test result when required ──
class SyncResultAction(
    private val activity: DorriLioOutdoorResultActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.resultData.isShouldSyncResult) {
            activity.showProgress(false)
            val vm = activity.viewModel
            val r = activity.resultData
            vm.viewModelScope.launch(block = SyncDataResultJob(r, vm, null))
        }
    }
}
