/*
 * The generated component is cast to this to inject a ChangePasswordActivity.
 */
package app.profilesetting;

import com.norvalia.repace.features.profilesetting.ChangePasswordActivity;

public interface ChangePasswordEntryPoint {
    void injectChangePasswordActivity(ChangePasswordActivity activity);
}
