/*
 * A no-argument callback that finishes the ProfileSettingActivity it was built with.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class CloseActivityAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
