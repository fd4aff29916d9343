/*
 * Activity base that connects an activity built on BaseActivity to Dagger Hilt. The constructor
 * registers ExerciseHistoryInjectCallback, which injects once through the component that
 * generatedComponent lazily creates and caches. View models are created through Hilt's activity
 * factory, with the inherited factory as the delegate.
 */
package app.exercise.ui;

import app.base.BaseActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ExerciseHistoryActivityBase<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ExerciseHistoryActivityBase() {
        // Added at construction so the listener is registered before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ExerciseHistoryInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile unlocked check avoids taking componentLock after creation; the locked
        // recheck keeps two threads from building two managers.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory delegate = ExerciseHistoryActivityBase.super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, delegate);
    }
}
