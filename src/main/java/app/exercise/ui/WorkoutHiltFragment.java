package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import chart.ChartBaseFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for fragments injected through Resettable.reset2. F and G share one wrapper and one flag,
 * so whichever runs first does the injection.
 */
public abstract class WorkoutHiltFragment<T extends d2.a_2> extends ChartBaseFragment<T> implements bf.b_2 {

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Set before reset2 is called, so it runs once per instance even if F and G both run or the
     * call throws.
     */
    public boolean injected = false;

    @Override
    public final void F(Activity activity) {
        super.W = true;
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when f_2.b of the existing wrapper is this same
        // activity.
        g9.a_2.q(wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (contextWrapper == null) {
            Context context = super.m();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            Resettable resettable = (Resettable) this.f();
            ExerciseTestFragment fragment = (ExerciseTestFragment) this; // UNSAFE cast for subclasses
            resettable.reset2();
        }
    }

    @Override
    public final void G(Context context) {
        super.G(context);
        if (contextWrapper == null) {
            Context context1 = super.m();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            Resettable resettable = (Resettable) this.f();
            ExerciseTestFragment fragment = (ExerciseTestFragment) this; // UNSAFE cast for subclasses
            resettable.reset2();
        }
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        LayoutInflater inflater = super.M(bundle);
        // A fresh wrapper per call; contextWrapper is left unchanged.
        return inflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking on componentLock; the volatile field makes the unlocked read see
        // a complete manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final Context m() {
        // Null only while neither a context nor a wrapper exists. After that the stored wrapper is
        // always returned.
        if (super.m() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            Context context = super.m();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.m0_2.b_2 i() {
        return ze.a_2.b(this, super.i());
    }


}
