/*
 * Context-available listener that injects a ProfileSettingBaseActivity exactly once, using the
 * owner's shared injected flag.
 */
package app.profilesetting;

import com.norvalia.repace.features.profilesetting.ProfileSettingActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ProfileSettingInjectCallback implements OnContextAvailableListener {
    public final ProfileSettingBaseActivity owner;

    public ProfileSettingInjectCallback(ProfileSettingBaseActivity owner) {
        this.owner = owner;
    }

    // Injects the activity the first time this callback runs.
    @Override
    public final void onContextAvailable(Context context) {
        ProfileSettingBaseActivity<?> owner = this.owner;
        // The flag is set before injecting, so any later context-available call skips injection.
        // The owner must really be a ProfileSettingActivity, or the cast throws
        // ClassCastException.
        if (!owner.injected) {
            owner.injected = true;
            ((ProfileSettingEntryPoint) owner.generatedComponent()).injectProfileSettingActivity((ProfileSettingActivity) owner);
        }
    }
}
