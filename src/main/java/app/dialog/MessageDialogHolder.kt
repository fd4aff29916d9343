package app.dialog

import android.app.Dialog

/**
 * A message popup's state: the one dialog on screen (shared, like the picker dialogs), and the
 * value its confirm button hands to [callback].
 */
class MessageDialogHolder {
    var value: Any? = null
    var callback: ((Any?) -> Unit)? = null

    companion object {
        @JvmField
        var dialog: Dialog? = null
    }
}
