/*
 * When the dialog is dismissed, removes the controller's pending show and dismiss runnables from
 * its handler so neither fires afterwards; with no handler it does nothing.
 */
package app.dialog

import android.content.DialogInterface

class DismissListener(val controller: DelayedDialogController) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val handler = controller.handler
        if (handler != null) {
            handler.removeCallbacks(controller.showRunnable)
        }
        if (handler != null) {
            handler.removeCallbacks(controller.dismissRunnable)
        }
    }
}
