/*
 * Hosts the device update flow in a navigation host fragment under a Bluetooth toolbar. The
 * activity reports itself as a main activity and returns gattStateReceiver from getReceiver. The
 * receiver's GATT connected and disconnected actions switch the toolbar's Bluetooth icon. onResume
 * attaches destinationListener to the nav controller, refreshes the icon from
 * isBleServiceConnected, and shows the disconnected dialog with a FinishActivityAction when the
 * service is down. onPause detaches the same listener instance. Battery level events from
 * RepaceDeviceViewModel become a drawable and are shown in the header through a coroutine.
 */
package com.norvalia.repace.features.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.binding.DeviceToolbarBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import app.ixrotia.FinishActivityAction
import app.ixrotia.InjectableActivity
import app.ixrotia.UpdateDestinationListener
import app.ixrotia.UpdateBatteryViewCoroutine
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import extensions.observeEvent

class DeviceUpdateActivity : InjectableActivity<ViewBinding>() {

    private val viewModel by viewModels<RepaceDeviceViewModel>()

    /**
     * Lazy creation yields a single instance, so the removal in onPause matches the addition in
     * onResume.
     */
    private val destinationListener by lazy { UpdateDestinationListener(this) }

    override val isMainActivity: Boolean get() = true
    override fun getReceiver(): BroadcastReceiver = gattStateReceiver

    /**
     * The nav host fragment is only checked for presence and is not stored in the binding. A
     * missing header or a missing nav_host_fragment makes the exception name that id.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_device_update, null, false)
        var missingId = R.id.header
        val header = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (header != null) {
            val toolbar = DeviceToolbarBinding.bindBluetooth(header)
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) != null) {
                return ContainerBinding(view as ConstraintLayout, toolbar)
            }
            missingId = R.id.nav_host_fragment
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the presence of the extra is checked, and its value is not kept.
        val deviceType = intent.getStringExtra("firmware_type")
        if (deviceType != null) {
            // only creates the shared view model at this point
            viewModel
        }

        // The cast holds because createBinding returns only a ContainerBinding or throws.
        with(binding as ContainerBinding) {
            (contentInclude.extraView as TextView).text = getString(R.string.device_update_title)
            contentInclude.secondaryButton.setOnClickListener { onDefaultAction() }
        }

        // For each level event, the drawable is chosen first and then handed to updateBatteryView
        // inside launchSafely.
        observeEvent(viewModel.batteryLevel) { level ->
            val drawable = getBatteryDrawable(level)
            launchSafely {
                updateBatteryView(level, drawable)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val navController = findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener(destinationListener)

        // The icon is refreshed on every resume, since GATT broadcasts may have been missed while
        // the activity was paused.
        updateBluetoothIcon(isBleServiceConnected)

        if (isBleServiceConnected.not()) {
            showDisconnectedDialog(FinishActivityAction(this))
        }
    }

    /**
     * Removing the listener before super.onPause keeps each onResume from stacking an extra
     * registration on the same controller.
     */
    override fun onPause() {
        findNavController(R.id.nav_host_fragment).removeOnDestinationChangedListener(destinationListener)
        super.onPause()
    }

    private val gattStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any action other than these two is ignored.
            when (intent.action) {
                "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED" -> updateBluetoothIcon(true)
                "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" -> updateBluetoothIcon(false)
            }
        }
    }

    /**
     * Connected selects ic_bluetooth_on and disconnected selects ic_bluetooth_off. The icon is set
     * on the toolbar's primaryButton.
     */
    fun updateBluetoothIcon(isConnected: Boolean) {
        val iconResId = if (isConnected) R.drawable.ic_bluetooth_on else R.drawable.ic_bluetooth_off
        (binding as ContainerBinding).contentInclude.primaryButton.setImageResource(iconResId)
    }

    /** Shows the battery level and its icon in the header (see UpdateBatteryViewCoroutine). */
    private suspend fun CoroutineScope.updateBatteryView(level: Int, drawable: Drawable?) =
        UpdateBatteryViewCoroutine(this@DeviceUpdateActivity, level, drawable).invoke(this)
}
