package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import chart.ChartFragmentBase;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for fragments injected through TimerEntryPoint. F and G share one context wrapper and one
 * injection flag, so whichever runs first does the work.
 */
public abstract class TimerHiltFragment<T extends d2.a_2> extends ChartFragmentBase<T> implements bf.b_2 {

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    public final Object componentLock = new Object();

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Set before the entry point call, so injection runs once even if F and G both run or the call
     * throws.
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
            TimerEntryPoint entryPoint = (TimerEntryPoint) this.f();
            FreeExerciseFragment fragment = (FreeExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectTimer();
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
            TimerEntryPoint entryPoint = (TimerEntryPoint) this.f();
            FreeExerciseFragment fragment = (FreeExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectTimer();
        }
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        LayoutInflater inflater = super.M(bundle);
        // Builds a new wrapper on every call; it is not stored in contextWrapper.
        return inflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking. The field is volatile so the unlocked read sees a fully built
        // manager; at most one is created.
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
        // Returns null only before any context exists. Once built, the wrapper is returned even if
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
