/*
 * Launches ChangePasswordActivity from the profile settings activity with an explicit intent that
 * carries no extras or flags, so no user data is passed from here.
 */
package app.profilesetting

import android.content.Intent
import com.norvalia.repace.features.profilesetting.ChangePasswordActivity
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

/**
 *  비밀번호 변경 Activity 오픈.
 */
class OpenChangePasswordAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(
                activity,
                ChangePasswordActivity::class.java
            )
        )
    }
}
