/*
 * Decides whether a measurement may begin. If height, weight or birthday is missing, the fill-info
 * dialog is shown. If the profile is complete but there is no connection, the disconnected dialog
 * is shown. Only when both hold does onReady run through runOnMain.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import com.norvalia.repace.features.dorriLio.DorriLioFragment
import database.AppPreferences

// ── Extracted: coroutine block from DorriLioFragment.checkBlePaired ──
class CheckBlePairedCoroutine2(
    private val fragment: DorriLioFragment,
    private val onReady: () -> Unit
) {
    suspend fun run() {
        val user = BaseFragment.runOnMain(fragment) { AppPreferences.getUserInfo() }
        if (user.height != 0.0 && user.weight != 0.0 && user.birthday != null) {
            if (!fragment.isConnected()) fragment.getBaseActivity()?.showDisconnectedDialog(null)
            else BaseFragment.runOnMain(fragment) { onReady() }
        } else {
            fragment.getBaseActivity()?.showFillInfoDialog()
        }
    }
}
