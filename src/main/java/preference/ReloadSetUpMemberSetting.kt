/*
 * Runs loadMemberSettingLocal under the IO context, then binding switches to main.
 */
package preference

import com.norvalia.repace.features.preference.PreferenceActivity

internal suspend fun PreferenceActivity.reloadSetUpMemberSetting() {
    withIoContext {
        loadMemberSettingLocal()
    }
}
