/*
 * A no-argument callback that calls showProgress(true) on the activity it was given.
 */
package app.profilesetting

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class ShowProgressAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.showProgress(true)
    }
}
