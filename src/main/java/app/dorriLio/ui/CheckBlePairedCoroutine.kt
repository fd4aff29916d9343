/*
 * Runs the checks that must pass before a test can start, in a fixed order: profile, connection,
 * battery known, battery level. The first check that fails shows its own dialog and returns, so
 * onPairedSuccess runs only when all four pass.
 */
package app.dorriLio.ui

import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import com.norvalia.repace.model.UserInfoModel
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the user info, the device connection and the battery state
 * before running [onPairedSuccess].
 */
class CheckBlePairedCoroutine(
    private val fragment: DorriLioSummaryFragment,
    private val onPairedSuccess: () -> Unit
) {
    suspend fun run() {
        // Only the preference read moves to the IO dispatcher; the dialogs and the callback below
        // run in the caller's context.
        val info: UserInfoModel = withContext(Dispatchers.IO) { AppPreferences.getUserInfo() }
        // A zero height or weight, or a null birthday, counts as an incomplete profile.
        if (info.height == 0.0 || info.weight == 0.0 || info.birthday == null) {
            fragment.getBaseActivity()?.showFillInfoDialog()
            return
        }

        if (!fragment.isConnected()) {
            fragment.getBaseActivity()?.showDisconnectedDialog(null)
            return
        }

        // An unknown battery level is rejected before the level itself is checked.
        if (!fragment.hasBatteryLevel()) {
            fragment.showMessageDialog(cancelable = false, message = fragment.getString(R.string.warning_no_battery_info))
            return
        }

        // A low battery blocks the start with a dialog the user cannot cancel.
        if (fragment.isLowBattery()) {
            fragment.showMessageDialog(cancelable = false, message = fragment.getString(R.string.warning_not_enough_battery))
        } else {
            onPairedSuccess()
        }
    }
}
