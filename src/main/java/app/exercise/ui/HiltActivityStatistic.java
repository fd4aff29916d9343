/*
 * Activity base shaped like the distance variant but registering a StatisticInjectListener, which
 * uses the public injected flag and generatedComponent to inject the activity once; the component
 * manager is built lazily and ViewModels default to Hilt's activity factory.
 */
package app.exercise.ui;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityStatistic<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltActivityStatistic() {
        addOnContextAvailableListener(new StatisticInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The first unlocked check keeps later calls lock-free; the second check under
        // componentLock stops two first callers from each creating a manager.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
