/*
 * Callback that shows a battery level on the drawer's title and subtitle texts, as the same top
 * icon on both and a percent label.
 */
package app.ui.main

import app.base.BaseActivity
import app.binding.DrawerScreenBinding
import com.norvalia.repace.features.main.MainActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ProgressUpdateLambda(val activity: MainActivity) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(rawProgress: Int) {
        val hostActivity = activity
        // When the BLE service is not connected, -1 replaces the level, which blanks the text
        // below.
        val clampedProgress = if (BaseActivity.isBleServiceConnected) rawProgress else -1
        val batteryIcon = hostActivity.getBatteryDrawable(clampedProgress)
        // A null icon leaves the current drawables in place, so only the text changes.
        if (batteryIcon != null) {
            (hostActivity.binding as DrawerScreenBinding).titleText.setCompoundDrawablesWithIntrinsicBounds(null, batteryIcon, null, null)
            (hostActivity.binding as DrawerScreenBinding).subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, batteryIcon, null, null)
        }
        // For example, 57 becomes "57%", while -1 or anything lower gives an empty string.
        val batteryText = if (clampedProgress > -1) "$clampedProgress%" else ""
        (hostActivity.binding as DrawerScreenBinding).titleText.text = batteryText
        (hostActivity.binding as DrawerScreenBinding).subtitleText.text = batteryText
    }
}
