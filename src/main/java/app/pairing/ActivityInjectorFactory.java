package app.pairing;

import com.norvalia.repace.features.pairing.PairingActivity;

/**
 * Injects the dependencies of a {@link PairingActivity}.
 */
public interface ActivityInjectorFactory {
    /**
     * ActivityInjector calls this once per activity, guarded by the injected flag.
     */
    void inject(PairingActivity activity);
}
