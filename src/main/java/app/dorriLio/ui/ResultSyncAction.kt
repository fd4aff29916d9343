/*
 * Syncs the result through the fragment only when its resultUi says the result should be synced.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment

class ResultSyncAction(private val fragment: DorriLioTreadmillResultFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.resultUi.isShouldSyncResult) {
            fragment.syncResult()
        }
    }
}
