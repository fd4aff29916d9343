package common

import app.base.BaseActivity
import java.util.Date

/** Now, as a Date. */
fun currentDate(): Date = BaseActivity.currentDate()

/**
 * The app's message dialog with a cancel and an OK button; OK runs [positiveAction], cancel only
 * closes the dialog.
 */
fun showMessageDialogDefaults(
    activity: BaseActivity<*>,
    title: String?,
    content: String,
    cancelLabel: String?,
    okLabel: String?,
    positiveAction: () -> Unit = {},
) {
    activity.showMessageDialog(
        titleText = title,
        contentText = content,
        cancelLabel = cancelLabel,
        okLabel = okLabel,
        onOkAction = positiveAction,
        onCancelAction = {},
        showCancel = true
    )
}
