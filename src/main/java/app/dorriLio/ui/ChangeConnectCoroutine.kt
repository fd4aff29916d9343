/*
 * Sets the action button from the connection state and the saved user profile. The button is
 * enabled with the primary text color only when connected and both weight and height are nonzero.
 * Otherwise it is disabled and drawn in the plain text color.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import app.binding.ItemDetailBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioFragment
import database.AppPreferences
import fitness.ViewUtils

// ── Extracted: coroutine block from DorriLioFragment.changeConnect ──
class ChangeConnectCoroutine(
    private val fragment: DorriLioFragment
) {
    suspend fun run() {
        // The profile is read through BaseFragment.runOnMain before the check.
        val user = BaseFragment.runOnMain(fragment) { AppPreferences.getUserInfo() }
        // A weight or height of exactly 0.0 disables the button even while connected.
        if (fragment.isConnected() && user.weight != 0.0 && user.height != 0.0) {
            ViewUtils.setTextColorRes((fragment.binding as ItemDetailBinding).actionButton, R.color.colorTextPrimary)
            (fragment.binding as ItemDetailBinding).actionButton.isEnabled = true
        } else {
            ViewUtils.setTextColorRes((fragment.binding as ItemDetailBinding).actionButton, R.color.colorText)
            (fragment.binding as ItemDetailBinding).actionButton.isEnabled = false
        }
    }
}
