/*
 * Shows the account-deletion confirmation dialog with localized content, cancel and confirm
 * labels. Confirming runs DeleteAccountAction, and cancelling runs EmptyAction, so it does nothing
 * further.
 */
package app.profilesetting

import com.norvalia.repace.R
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

/**
 * 회원탈퇴 다이얼로그 오픈.
 */
class DeleteAccountDialogAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.run {
            // With no loaded userInfo no dialog appears, which matches the null check
            // DeleteAccountAction makes itself.
            userInfo?.let {
                val deleteAccountDialogContent =
                    getString(R.string.delete_account_dialog_content)
                val cancel = getString(R.string.btn_cancel)
                val ok =
                    getString(R.string.delete_account_dialog_ok_button)
                showMessageDialog(
                    contentText = deleteAccountDialogContent,
                    cancelLabel = cancel,
                    okLabel = ok,
                    onOkAction = DeleteAccountAction(this),  // 회원탈퇴 진행
                    onCancelAction = EmptyAction,
                    showCancel = true
                )
            }
        }
    }
}
