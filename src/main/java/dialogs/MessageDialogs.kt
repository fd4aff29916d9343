package dialogs

import app.base.BaseActivity
import com.norvalia.repace.R

/** An information dialog: the message with an OK button, and a cancel button when labelled. */
fun BaseActivity<*>.showMessageDialog(title: String?, message: String, cancelButton: String?) {
    showMessageDialog(
        titleText = title,
        contentText = message,
        cancelLabel = cancelButton,
        showCancel = cancelButton != null,
    )
}

/**
 * A confirm dialog with OK and Cancel by default: the positive button (positiveText or
 * buttonPositiveText) runs onOKClicked, the negative one (buttonNegativeText) runs
 * actionListenerNegative.
 */
fun BaseActivity<*>.showMessageDialogDefaults(
    title: String? = null,
    message: String,
    positiveText: String? = null,
    buttonPositiveText: String? = positiveText,
    buttonNegativeText: String? = getString(R.string.btn_cancel),
    onOKClicked: (() -> Unit)? = null,
    actionListenerNegative: (() -> Unit)? = null,
) {
    showMessageDialog(
        titleText = title,
        contentText = message,
        cancelLabel = buttonNegativeText,
        okLabel = buttonPositiveText ?: getString(R.string.btn_ok),
        onOkAction = onOKClicked,
        onCancelAction = actionListenerNegative,
        showCancel = true,
    )
}
