package app.forgetpassword;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.forgetPassword.ForgetPasswordActivity;

/**
 * A {@link OnContextAvailableListener} that performs injection when an activity context becomes
 * available.
 *
 */
public final class ActivityInjectCallback implements OnContextAvailableListener {
    public final HiltForgetPasswordActivity owner;

    /**
     * Creates a new Activity inject callback for the given activity.
     */
    public ActivityInjectCallback(HiltForgetPasswordActivity owner) {
        this.owner = owner;
    }

    /**
     * The flag is set before injecting, so a repeated or re-entrant callback skips injection. The
     * cast requires owner to be a ForgetPasswordActivity and throws ClassCastException otherwise.
     */
    @Override
    public final void onContextAvailable(Context context) {
        if (!this.owner.injected) {
            this.owner.injected = true;
            ((ForgetPasswordInjector) this.owner.generatedComponent()).inject((ForgetPasswordActivity) this.owner);
        }
    }
}
