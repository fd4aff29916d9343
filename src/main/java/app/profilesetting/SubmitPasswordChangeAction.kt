/*
 * Submits a password change by showing progress and reading the trimmed current and new passwords.
 * It then calls the view model's change-password use case with a UserUpdateResultHandler bound to
 * that view model.
 */
package app.profilesetting

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.UserUpdateResultHandler
import com.norvalia.repace.features.profilesetting.ChangePasswordActivity
import com.norvalia.repace.model.RequestChangePassword

class SubmitPasswordChangeAction(
    private val activity: ChangePasswordActivity
) : () -> Unit {
    override fun invoke() {
        activity.showProgress(false)
        activity.run {
            binding.run {
                // emailEdit holds the current password and bioEdit holds the new one, matching
                // type 0 and type 1 in PasswordFocusListener.
                val currentPassword: String = emailEdit.text.toString().trim()
                val newPassword: String = bioEdit.text.toString().trim()
                viewModel.run {
                    changePasswordUseCase(
                        RequestChangePassword(currentPassword, newPassword),
                        viewModelScope,
                        UserUpdateResultHandler(this)
                    )
                }
            }
        }
    }
}
