/*
 * Performs field injection for the pairing screen when the activity's context becomes available.
 * The held activity's generated component is cast to ActivityInjectorFactory and asked to inject
 * that activity.
 */
package app.pairing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.norvalia.repace.features.pairing.PairingActivity;

/**
 * Runs the injection of the activity the first time it is invoked.
 */
public final class ActivityInjector implements OnContextAvailableListener {

    public final HiltPairingActivity activity;

    public ActivityInjector(HiltPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltPairingActivity _activity = activity;
        if (_activity.injected) {
            return;
        }
        // Set before injecting, so a repeated callback returns early at the check above.
        _activity.injected = true;
        ((ActivityInjectorFactory) _activity.generatedComponent()).inject((PairingActivity) _activity);
    }
}
