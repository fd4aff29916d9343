/*
 * Abstract base for the pairing screen that owns its injection component and wires up injection.
 * The constructor registers an ActivityInjector, which later calls generatedComponent. That method
 * creates the ActivityComponentManager lazily with double-checked locking. The default ViewModel
 * factory is wrapped by ViewModelFactories for this activity.
 */
package app.pairing;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.viewmodel.ViewModelFactories;

/**
 * Sets up the component and the injection of {@link com.norvalia.repace.features.pairing.PairingActivity}.
 */
public abstract class HiltPairingActivity<T extends ViewBinding> extends BaseActivity<T>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Read and set by ActivityInjector to skip repeat injection.
     */
    public boolean injected = false;

    public HiltPairingActivity() {
        addOnContextAvailableListener(new ActivityInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
