/*
 * Click handler whose kind picks the action: 0 and 1 open pairing, 2 and 3 open the drawer from
 * the start edge, 4 acts as back and 5 closes the drawer. Any other kind also closes it and jumps
 * to page 3 without animation.
 */
package app.ui.main

import android.view.View
import androidx.core.view.GravityCompat
import app.binding.DrawerScreenBinding
import com.norvalia.repace.features.main.MainActivity

class MainClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.navigateToPairing()
            1 -> activity.navigateToPairing()
            // The binding must be a DrawerScreenBinding, or this cast throws ClassCastException.
            2 -> (activity.binding as DrawerScreenBinding).rootDrawer.openDrawer(GravityCompat.START)
            3 -> (activity.binding as DrawerScreenBinding).rootDrawer.openDrawer(GravityCompat.START)
            4 -> activity.onBackPressed()
            5 -> (activity.binding as DrawerScreenBinding).rootDrawer.closeDrawer(GravityCompat.START)
            else -> {
                (activity.binding as DrawerScreenBinding).rootDrawer.closeDrawer(GravityCompat.START)
                (activity.binding as DrawerScreenBinding).pager.setCurrentItem(3, false)
            }
        }
    }
}
