package app.exercise.ui;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivityDistance<T extends d2.a_2> extends BaseActivity<T> implements bf.b_2 {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltActivityDistance() {
        // Registers the listener that performs injection. Nothing in this class injects by itself.
        D(new FreeExerciseDistanceListener(this));
    }

    @Override
    public final Object f() {
        // Double-checked locking on a volatile field ensures that only one
        // ActivityComponentManager is created.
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
