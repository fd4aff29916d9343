/*
 * When invoked, calls syncResult only if the activity's result data has isShouldSyncResult set;
 * otherwise it does nothing.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity

class OutdoorResultSyncAction(
    val activity: DorriLioOutdoorResultActivity,
) : () -> Unit {
    override fun invoke() {
        if (activity.resultData.isShouldSyncResult) {
            activity.syncResult()
        }
    }
}
