/*
 * Runs a delayed step of the update flow, picked by callbackIndex. DeviceStatusCoroutine schedules
 * index 1 after a completed update, while index 0 checks the connection instead.
 */
package app.ixrotia

import database.AppPreferences
import com.google.gson.Gson
import com.norvalia.repace.R
import com.norvalia.repace.features.update.DeviceUpdateFragment
import androidx.navigation.fragment.findNavController
import helpers.prefs
import helpers.putString

// 0: reports a failed update unless still connected; otherwise forgets the saved device and opens the completion page.
class FragmentRunnable(private val fragment: DeviceUpdateFragment, private val callbackIndex: Int) : Runnable {
    override fun run() {
        when (callbackIndex) {
            0 -> {
                // A connected device counts as no failure, and nothing is shown. Confirming the
                // dialog finishes the host activity.
                if (!fragment.isConnected()) {
                    fragment.showMessageDialog(fragment.getString(R.string.device_update_fail_dialog_title), false, fragment.getString(R.string.device_update_fail_dialog_content), onConfirm = FinishFragmentOnFailure(fragment))
                    return
                }
                return
            }
        }
        // Every index other than 0 reaches this path.
        fragment.getViewModel()
        val gson: Gson = AppPreferences.gson
        // Both saved-device keys are blanked before the navigation, so the preferences no longer
        // hold that device's address or name.
        prefs().putString("SAVEDEVICE", "")
        prefs().putString("SAVEDEVICE_NAME", "")
        fragment.findNavController().navigate(R.id.action_device_update_fragment_to_device_update_complete_fragment, null)
    }
}
