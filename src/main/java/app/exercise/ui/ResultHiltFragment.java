package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import chart.ChartFragmentBase;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for fragments injected through ActivityEntryPoint. F and G share one wrapper and one flag,
 * so whichever lifecycle call comes first injects.
 */
public abstract class ResultHiltFragment<T extends d2.a_2> extends ChartFragmentBase<T> implements bf.b_2 {

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Set before injectActivity is called, so it runs at most once per instance, even when F and G
     * both run or the call throws.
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
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) this.f();
            TreadmillPreExerciseFragment fragment = (TreadmillPreExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectActivity();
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
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) this.f();
            TreadmillPreExerciseFragment fragment = (TreadmillPreExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectActivity();
        }
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        LayoutInflater inflater = super.M(bundle);
        // The inflater wrapper is rebuilt on each call, not cached.
        return inflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking; volatile lets the first unlocked read see a fully constructed
        // manager, so only one is created.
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
        // Null only before any context is available. Once built, the wrapper is returned even if
        // super.m() later gives null.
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
