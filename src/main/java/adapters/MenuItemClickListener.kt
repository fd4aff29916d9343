/*
 * Forwards a menu row tap to the adapter's onItemClick, passing the string resource id fixed at
 * bind time.
 */
package adapters

import android.view.View

class MenuItemClickListener(private val adapter: MenuDrawerAdapter, private val title: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(title)
    }
}
