package app.packageinfo

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
}
