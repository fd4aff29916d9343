/*
 * Suspend lambda that refreshes the device version screen. The update button is enabled only when
 * the fragment allows updates, the version has loaded and the battery is not low. The battery
 * warning text is shown exactly when the fragment reports a low battery.
 */
package app.ixrotia

import app.binding.DeviceVersionBinding
import com.norvalia.repace.features.update.DeviceVersionFragment
import fitness.ViewUtils
import kotlinx.coroutines.CoroutineScope

/* compiled from: DeviceVersionFragment.kt */
class ButtonEnabledCoroutine(private val fragment: DeviceVersionFragment, private val versionLoaded: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (fragment.binding as DeviceVersionBinding).updateButton.setEnabled(fragment.isUpdateAllowed() && versionLoaded && !fragment.isBatteryLow())
        val batteryLow = fragment.isBatteryLow()
        val batteryWarningText = (fragment.binding as DeviceVersionBinding).batteryWarningText
        ViewUtils.setVisible(batteryWarningText, batteryLow)
    }
}
