package app.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runs [onGranted] at once when background location is granted (always so below Android 10).
 * Otherwise asks for it through [launcher], whose own callback decides what follows.
 */
fun Fragment.ensureBackgroundLocation(
    launcher: ActivityResultLauncher<Array<String>>,
    onGranted: () -> Unit,
) {
    val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    if (granted) {
        onGranted()
    } else {
        launcher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }
}
