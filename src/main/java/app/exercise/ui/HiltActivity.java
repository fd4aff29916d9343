package app.exercise.ui;

import androidx.lifecycle.ViewModelProvider;

import app.test.ui.BaseStoragePermissionFragment;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt base activity. Injection runs through the ExerciseResultInjectCallback registered in the
 * constructor, not directly in this class.
 */
public abstract class HiltActivity<T extends d2.a_2> extends BaseStoragePermissionFragment<T> implements bf.b_2 {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltActivity() {
        this.componentLock = new Object();
        this.injected = false;
        D(new ExerciseResultInjectCallback(this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The volatile field plus componentLock ensure that only one
        // manager is built, even when first calls run concurrently.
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
    public final ViewModelProvider.Factory i() {
        return ze.a_2.a(this, super.i());
    }
}
