package spinner

import android.view.View

/** Click on the item at [position] of a list adapter. */
interface OnItemClickListener<T> {
    fun onItemClick(position: Int, view: View, item: T)
}
