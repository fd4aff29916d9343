/*
 * Click handler for a dialog's buttons that dismisses the dialog first, then acts by kind. Kind 0
 * opens the device update screen with firmware_type set to CLOMP, and any other kind calls the
 * activity's openStore.
 */
package app.ui.main

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.update.DeviceUpdateActivity

class DialogClickListener(
    val dialog: Dialog,
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.startActivity(
                    Intent(activity, DeviceUpdateActivity::class.java).apply {
                        putExtra("firmware_type", "CLOMP")
                    },
                )
            }

            else -> {
                dialog.dismiss()
                activity.openStore()
            }
        }
    }
}
