/*
 * Base screen class that builds its Hilt ActivityComponentManager on demand and routes default
 * ViewModel creation through Hilt's activity factory, which wraps the factory the superclass
 * supplies. The constructor registers an ExerciseResultInjectCallback with this instance, and the
 * public injected flag and generatedComponent are state that callback can reach.
 */
package app.exercise.ui;

import androidx.lifecycle.ViewModelProvider;

import app.test.ui.BaseStoragePermissionFragment;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivity<T extends androidx.viewbinding.ViewBinding> extends BaseStoragePermissionFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ExerciseResultInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under componentLock keeps two threads from each creating
        // one.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
