/*
 * Navigation listener that compares the new destination's label with the string "version". It sets
 * the visibility of the two header buttons and the battery text from that result, so
 * UpdateBatteryViewCoroutine only fills in the battery on that page.
 */
package app.ixrotia

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.binding.ContainerBinding
import com.norvalia.repace.features.update.DeviceUpdateActivity
import fitness.ViewUtils

// Shows the header controls only on the version page.
class UpdateDestinationListener(private val activity: DeviceUpdateActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // A missing or different label hides all three controls.
        val isVersionPage = destination.label == "version"
        val header = (activity.binding as ContainerBinding).contentInclude
        ViewUtils.setVisible(header.secondaryButton, isVersionPage)
        ViewUtils.setVisible(header.batteryText, isVersionPage)
        ViewUtils.setVisible(header.primaryButton, isVersionPage)
    }
}
