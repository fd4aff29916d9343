/*
 * Activity base that connects an activity built on SpeechBaseActivity to Dagger Hilt. The
 * constructor registers a context listener that later injects the activity once, using the
 * component that generatedComponent lazily creates and caches. View model creation is routed
 * through Hilt's activity factory, with the inherited factory kept as the delegate.
 */
package app.exercise.ui;

import app.test.ui.SpeechBaseActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ExerciseCompleteActivityBase<T extends ViewBinding> extends SpeechBaseActivity<T> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ExerciseCompleteActivityBase() {
        // Registered in the constructor so the listener is already in place when the activity's
        // context becomes available.
        addOnContextAvailableListener(new ExerciseCompleteInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile lets the unlocked first check see a fully built
        // manager, and the second check under componentLock stops two threads from each creating
        // one.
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
        ViewModelProvider.Factory delegate = ExerciseCompleteActivityBase.super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, delegate);
    }
}
