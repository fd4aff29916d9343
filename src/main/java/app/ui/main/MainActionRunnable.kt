/*
 * Runnable whose kind picks one action: 0 clears the double-back flag and 1 reloads settings.
 * Kinds 2 and up show a dialog only while tab index 1 is current.
 */
package app.ui.main

import com.norvalia.repace.features.main.MainActivity

class MainActionRunnable(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.doubleBackPending = false
            1 -> activity.preferenceViewModel.loadSetting()
            2 -> if (activity.currentTabIndex == 1) activity.showFillInfoDialog()
            else -> if (activity.currentTabIndex == 1) activity.showDisconnectedDialog(null)
        }
    }
}
