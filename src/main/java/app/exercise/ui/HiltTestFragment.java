package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norvalia.repace.R;

import app.exercise.ui.ExerciseTestFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for fragments hosted in the exercise-test navigation container. It injects once, on
 * the first attach.
 */
public abstract class HiltTestFragment<T extends d2.a_2> extends ExerciseTestFragment<T> implements bf.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltTestFragment() {
        // Passes the navigation host container id to ExerciseTestFragment.
        super(R.id.exercise_test_nav_host_container);
    }

    @Override
    public final void F(Activity activity) {
        this.W = true;
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the wrapper belongs to this same activity.
        // Attaching to another activity fails it.
        g9.a_2.q(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
        }
        // The injected flag makes inject run once, although both F and G reach this step.
        if (!this.injected) {
            this.injected = true;
            ExerciseTestInjector injector = (ExerciseTestInjector) f();
            // This cast throws ClassCastException unless this object is an
            // ExerciseTestHostFragment.
            ExerciseTestHostFragment fragment = (ExerciseTestHostFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void G(Context context) {
        // super.G runs first, so super.m() is read after the superclass has taken the new context.
        super.G(context);
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
        }
        if (!this.injected) {
            this.injected = true;
            ExerciseTestInjector injector = (ExerciseTestInjector) f();
            ExerciseTestHostFragment fragment = (ExerciseTestHostFragment) this;
            injector.inject();
        }
    }

    @Override
    public final Object f() {
        // Double-checked locking on a volatile field ensures that only one
        // FragmentComponentManager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context m() {
        // Returns null only while there is neither a host context nor a wrapper. After that, the
        // cached wrapper is always returned.
        if (super.m() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory i() {
        return ze.a_2.b(this, super.i());
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.M(bundle), this));
    }
}
