/*
 * Runs member injection for an InjectableActivity once its context becomes available, using the
 * injected flag it shares with that activity so a repeated callback does nothing.
 */
package app.ixrotia;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.update.DeviceUpdateActivity;

public final class ActivityInjectListener implements OnContextAvailableListener {
    /**
     * Activity whose component performs the injection; the cast below requires it to be a
     * DeviceUpdateActivity.
     */
    public final InjectableActivity owner;

    public ActivityInjectListener(InjectableActivity injectableActivity) {
        this.owner = injectableActivity;
    }

    @Override // contextaware.OnContextAvailableListener
    public final void onContextAvailable(android.content.Context context) {
        InjectableActivity injectableActivity = this.owner;
        // The flag is set before injecting, so any later callback skips injection.
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ((ActivityInjector) injectableActivity.generatedComponent()).injectActivity((DeviceUpdateActivity) injectableActivity);
        }
    }
}
