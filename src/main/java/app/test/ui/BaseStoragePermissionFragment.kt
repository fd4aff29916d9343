package app.test.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

/**
 * An activity that saves images to the shared Pictures folder (the share screens). Before API 29
 * that needs the storage permission, which [checkStoragePermission] asks for; from API 29 the
 * MediaStore needs none. [onStoragePermissionGranted] runs once writing is allowed.
 */
abstract class BaseStoragePermissionFragment<T : ViewBinding> : BaseActivity<T>() {

    /** Called when the app may write to the shared Pictures folder. */
    open fun onStoragePermissionGranted() {}

    /** Opens the screen's share page (the result screens); screens without one keep this no-op. */
    open fun openShareScreen() {}

    fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            onStoragePermissionGranted()
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            onStoragePermissionGranted()
        }
    }

    companion object {
        const val REQUEST_STORAGE = 0x5707
    }
}
