package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ActivityBaseFragment;
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base for fragments injected through CalendarEntryPoint. F and G share one context wrapper and
 * one flag, so whichever lifecycle call comes first does the injection.
 */
public abstract class CalendarHiltFragmentBase<T extends d2.a_2> extends ActivityBaseFragment<T>
        implements bf.b_2 {

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    /**
     * Set before injectCalendar is called, so it runs at most once per instance, even when F and G
     * both run or the call throws.
     */
    public boolean injected = false;


    @Override
    public final void F(Activity activity) {
        super.W = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when f_2.b of the existing wrapper is this same
        // activity.
        g9.a_2.q(
                contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            Context context = super.m();
            this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.f();
            ExerciseCalendarFragment fragment = (ExerciseCalendarFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectCalendar();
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
            CalendarEntryPoint entryPoint = (CalendarEntryPoint) this.f();
            ExerciseCalendarFragment fragment = (ExerciseCalendarFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectCalendar();
        }
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        LayoutInflater inflater = super.M(bundle);
        // A fresh wrapper per call; the stored contextWrapper is not touched.
        return inflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object f() {
        // Double-checked locking; volatile lets the first unlocked read see a fully constructed
        // manager, so only one is ever created.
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
