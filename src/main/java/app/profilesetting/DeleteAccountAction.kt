/*
 * Runs account deletion for the current user through the view model's use case, in its scope, with
 * a UserUpdateResultHandler2 wrapping that view model to receive the result.
 */
package app.profilesetting

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.UserUpdateResultHandler2
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

/**
 *  회원탈퇴 진행.
 */
class DeleteAccountAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when userInfo is null.
        activity.userInfo?.let { user ->
            activity.viewModel.value.run {
                deleteAccountUseCase(user.id, viewModelScope, UserUpdateResultHandler2(this))
            }
        }
    }
}
