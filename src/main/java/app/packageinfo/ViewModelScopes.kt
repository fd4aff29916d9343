package app.packageinfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object ViewModelScopes {
    /**
     * Registers a request for several permissions at once. [onGranted] runs when every requested
     * permission is granted, [onDenied] otherwise. Must be called before [fragment] is created,
     * for example from a property initializer.
     */
    fun registerLauncher(
        fragment: Fragment,
        onDenied: () -> Unit,
        onGranted: () -> Unit
    ): ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) onGranted() else onDenied()
        }

    /** Asks [launcher] for the permissions [permissions] names. */
    fun requestPermission(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: () -> Array<String>
    ) {
        if (fragment.isAdded) launcher.launch(permissions())
    }

    /**
     * Runs [action] once location (through [locationLauncher]) and, from Android 12, the Bluetooth
     * permissions (through [bluetoothLauncher]) are granted; a missing one is asked for first and
     * the launcher's own callback goes on from there.
     */
    fun launchAction(
        fragment: Fragment,
        locationLauncher: ActivityResultLauncher<Array<String>>,
        bluetoothLauncher: ActivityResultLauncher<Array<String>>,
        action: () -> Unit
    ) {
        fun missing(permissions: Array<String>) = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        val location = missing(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        val bluetooth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            missing(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) else emptyArray()
        when {
            location.isNotEmpty() -> locationLauncher.launch(location)
            bluetooth.isNotEmpty() -> bluetoothLauncher.launch(bluetooth)
            else -> action()
        }
    }

}
