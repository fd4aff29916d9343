/*
 * Base activity that wires dependency injection into the change-password screen. Its constructor
 * registers a callback that injects once a context is available. That callback reaches the
 * component through generatedComponent, which builds the component manager lazily. View models
 * come from a factory built around the default one.
 */
package app.profilesetting;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.viewmodel.ViewModelFactories;

public abstract class ChangePasswordBaseActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ChangePasswordBaseActivity() {
        // The callback is registered from this constructor, before any subclass constructor body
        // runs.
        addOnContextAvailableListener(new ChangePasswordInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to ViewModelFactories together with this activity and
        // returns the factory it gives back.
        return ViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
