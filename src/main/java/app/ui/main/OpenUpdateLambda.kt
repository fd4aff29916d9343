/*
 * Zero-argument callback that starts the device update screen from the given activity, with no
 * extras added.
 */
package app.ui.main

import android.content.Intent
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.update.DeviceUpdateActivity

class OpenUpdateLambda(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, DeviceUpdateActivity::class.java))
    }
}
