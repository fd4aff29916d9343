/*
 * The generated component is cast to this to inject a ProfileSettingActivity.
 */
package app.profilesetting;

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity;

public interface ProfileSettingEntryPoint {
    void injectProfileSettingActivity(ProfileSettingActivity activity);
}
