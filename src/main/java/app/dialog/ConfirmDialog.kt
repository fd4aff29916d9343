/*
 * Shows a confirmation prompt with an optional title, a message, an OK button and an optional
 * cancel button. Text and callbacks are stored by setup before the dialog is shown. onViewCreated
 * looks up the four text views in the dialog window, applies the stored values, and wires each
 * button to run its callback and then dismiss the fragment. onResume sizes the window to the
 * screen width minus a margin. The isShowing flag is set in show and cleared in onDismiss, so a
 * second show is ignored while the dialog is up.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import views.setOnClick
import com.norvalia.repace.R

class ConfirmDialog : DialogFragment() {

    var titleView: TextView? = null
    var contentView: TextView? = null
    var okButton: TextView? = null
    var cancelButton: TextView? = null

    /**
     * Read only in onViewCreated, so any change made after the view is created does not reach the
     * screen.
     */
    var titleText: String? = null
    var contentText = ""
    var cancelLabel: String? = null
    var okLabel: String? = null
    var showCancel: Boolean = true

    private var onOkAction: (() -> Unit)? = null
    private var onCancelAction: (() -> Unit)? = null

    var isShowing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = inflater.inflate(R.layout.dialog_confirm, container)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.run {

            // Looked up on the Dialog's window rather than on the view argument; every later step
            // tolerates a missing view through the null-safe calls.
            titleView = findViewById(R.id.dialog_tvTitle)
            contentView = findViewById(R.id.dialog_tvContent)
            okButton = findViewById(R.id.dialog_btnOK)
            cancelButton = findViewById(R.id.dialog_btnCancel)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside touches cannot close the dialog, so it closes only through
            // the OK or cancel button.
            isCancelable = false
            setCanceledOnTouchOutside(false)

            // A null title leaves the title view with whatever visibility the layout gives it.
            titleText?.let {
                titleView?.text = it
                titleView?.visibility = View.VISIBLE
            }

            contentView?.text = contentText

            okButton?.run {
                okLabel?.let {
                    this.text = it
                }
                // The callback runs before dismiss, so it can still use the fragment while the
                // dialog is open.
                setOnClick {
                    onOkAction?.invoke()
                    this@ConfirmDialog.dismiss()
                }
            }

            cancelButton?.run {
                // With showCancel false, the button is removed from layout with GONE and gets no
                // click handler.
                if (showCancel) {
                    cancelLabel?.let {
                        this.text = it
                    }
                    setOnClick {
                        onCancelAction?.invoke()
                        this@ConfirmDialog.dismiss()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Width is the full display width minus the margin dimension, truncated to whole pixels.
        // For example, a 1080 px display and a 120 px margin give 960 px. Height wraps the
        // content.
        dialog?.window?.setLayout(Resources.getSystem().displayMetrics.widthPixels - resources.getDimension(R.dimen.margin_40).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        /**
         * Must be called before show, because the fields it fills are read when the view is
         * created. It returns the same instance so it can be chained into show. onPositiveAction
         * becomes the OK action and onNegativeAction becomes the cancel action.
         */
        fun ConfirmDialog.setup(
            titleText: String? = null,
            contentText: String,
            cancelLabel: String? = null,
            okLabel: String? = null,
            onPositiveAction: (() -> Unit)? = null,
            onNegativeAction: (() -> Unit)? = null,
            showCancel: Boolean = true
        ): ConfirmDialog {
            this.titleText = titleText
            this.contentText = contentText
            this.cancelLabel = cancelLabel
            this.okLabel = okLabel
            this.onOkAction = onPositiveAction
            this.onCancelAction = onNegativeAction
            this.showCancel = showCancel

            return this
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog?.run {
            titleView = findViewById(R.id.dialog_tvTitle)
            contentView = findViewById(R.id.dialog_tvContent)
            okButton = findViewById(R.id.dialog_btnOK)
            cancelButton = findViewById(R.id.dialog_btnCancel)

            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    // Ignores repeated show requests until the dialog has been dismissed
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isShowing) {
            isShowing = true
            super.show(manager, tag)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the flag here re-enables show for the next request.
        isShowing = false
        super.onDismiss(dialog)
    }

}
