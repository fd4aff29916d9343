/*
 * Context-available listener that injects a ChangePasswordBaseActivity exactly once, using the
 * owner's shared injected flag.
 */
package app.profilesetting;

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChangePasswordInjectCallback implements OnContextAvailableListener {
    public final ChangePasswordBaseActivity owner;

    public ChangePasswordInjectCallback(ChangePasswordBaseActivity owner) {
        this.owner = owner;
    }

    // Injects the activity the first time this callback runs.
    @Override
    public final void onContextAvailable(Context context) {
        ChangePasswordBaseActivity<?> owner = this.owner;
        // The flag is set before injecting, so any later context-available call skips injection.
        // The owner must really be a ChangePasswordActivity, or the cast throws
        // ClassCastException.
        if (!owner.injected) {
            owner.injected = true;
            ((ChangePasswordEntryPoint) owner.generatedComponent()).injectChangePasswordActivity((ChangePasswordActivity) owner);
        }
    }
}
