package app.forgetpassword;

import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity;

/**
 * Injects the members of a {@link ForgetPasswordActivity}.
 */
public interface ForgetPasswordInjector {
    /**
     * Called at most once per activity, from ActivityInjectCallback.
     */
    void inject(ForgetPasswordActivity forgetPasswordActivity);
}
