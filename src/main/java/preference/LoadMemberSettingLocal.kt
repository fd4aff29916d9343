/*
 * Loads the saved member setting or a new default, overwrites its language with the stored one,
 * then binds views on the main context.
 */
package preference

import com.norvalia.repace.features.preference.PreferenceActivity
import com.norvalia.repace.model.ResMemberSettingModel
import database.AppPreferences

internal suspend fun PreferenceActivity.loadMemberSettingLocal() {
    memberSetting = AppPreferences.getMemberSetting() ?: ResMemberSettingModel()
    memberSetting.language = AppPreferences.getLanguage()

    withMainContext {
        bindSettingValues()
    }
}
