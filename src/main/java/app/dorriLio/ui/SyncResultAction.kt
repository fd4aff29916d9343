package app.dorriLio.ui

import helpers.AppHelpers
import app.packageinfo.ViewModelScopes
import app.viewmodel.callbacks.SyncDataResultJob
import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity

// ── Lambda from DorriLioOutdoorResultActivity: syncs the test result when required ──
class SyncResultAction(
    private val activity: DorriLioOutdoorResultActivity
) : () -> Unit {
    override fun invoke() {
        // When no sync is required, no progress is shown and nothing is launched.
        if (activity.resultData.isShouldSyncResult) {
            activity.showProgress(false)
            val vm = activity.resultViewModel.value
            val r = activity.resultData
            // The sync job runs in the result view model's scope, after the progress indicator is
            // shown.
            AppHelpers.launch(ViewModelScopes.viewModelScope(vm), null, SyncDataResultJob(r, vm, null), 3)
        }
    }
}
