/*
 * Base activity that lazily builds one Hilt ActivityComponentManager. That manager serves both
 * member injection, started from the context-available callback registered in the constructor, and
 * the default ViewModel factory. ActivityInjectCallback casts this instance to
 * ForgetPasswordActivity, so the concrete subclass has to be that type.
 */
package app.forgetpassword;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltForgetPasswordActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {

    /**
     * Holds a reference to the ActivityComponentManager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Lock used for creating the component manager.
     */
    public final Object lock = new Object();
    /**
     * Set to true before injecting, so injection runs at most once even if the context becomes
     * available again.
     */
    public boolean injected = false;

    /**
     * Registers member injection for when the activity context becomes available.
     */
    public HiltForgetPasswordActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check lets later callers skip the lock. The second check inside the lock makes
        // racing threads create only one manager. The field is volatile, so other threads see the
        // new reference.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which remains the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
