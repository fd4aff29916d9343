/*
 * Builds the side menu from the title list returned by DataCore.getListMenuDrawer, one text row
 * per string resource id. Each bind attaches a MenuItemClickListener carrying that title, which
 * calls onItemClick with the id so the owner decides what the entry does.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import core.DataCore

class MenuDrawerAdapter(val onItemClick: (title: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MenuDrawerViewHolder
        // Both this and getItemCount read the list from DataCore each time instead of keeping a
        // copy.
        val title = DataCore.getListMenuDrawer()[position]
        val context = viewHolder.itemView.context
        if (context != null) {
            viewHolder.titleText.text = context.getString(title)
        }
        // A new listener on each bind ties the recycled row to the title at its current position.
        viewHolder.itemView.setOnClickListener(MenuItemClickListener(this, title))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_menu_drawer, parent, false)
        return MenuDrawerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return DataCore.getListMenuDrawer().size
    }

    inner class MenuDrawerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText = itemView.findViewById<TextView>(R.id.itemMenuDrawer)

    }
}
