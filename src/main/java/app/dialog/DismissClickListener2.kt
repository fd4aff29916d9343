/*
 * Closes the dialog held in MessageDialogHolder's shared field when a view is clicked. Mode 0 only
 * dismisses; any other mode also passes holder.value to holder.callback afterwards, when a
 * callback is set.
 */
package app.dialog

import android.view.View

class DismissClickListener2(val holder: MessageDialogHolder, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val dialog = MessageDialogHolder.dialog
                dialog!!.dismiss()
            }
            else -> {
               val dialog = MessageDialogHolder.dialog
               dialog!!.dismiss()
               val callback = holder.callback
                if (callback != null) {
                    callback(holder.value)
                }

            }
        }
    }
}
