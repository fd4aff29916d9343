package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norvalia.repace.features.exercise.ExerciseSelectFragment;

import app.base.ActivityBaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

// Hilt base fragment for ExerciseSelectFragment.
public abstract class HiltFragment<T extends d2.a_2> extends ActivityBaseFragment<T> implements bf.b_2 {
    /**
     * Created once and reused by m(). M builds a new wrapper on every call instead.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object f() {
        // Double-checked locking on a volatile field ensures that only one
        // FragmentComponentManager exists per fragment.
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
    public final ViewModelProvider.Factory i() {
        return ze.a_2.b(this, super.i());
    }

    @Override
    public final Context m() {
        // Returns null only before any wrapper exists. Once a wrapper is built, it is returned
        // even if super.m() later gives null.
        if (super.m() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater M(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.M(bundle), this));
    }

    @Override
    public final void F(Activity activity) {
        this.W = true;
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        boolean sameActivity = false;
        // True when no wrapper exists yet or the existing wrapper belongs to this same activity.
        // Attaching to a different activity makes it false.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        g9.a_2.q(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.m(), this);
        }
        // The injected flag makes prepareUi run once, although both F and G reach this step.
        if (!this.injected) {
            this.injected = true;
            PrepareEntryPoint entryPoint = (PrepareEntryPoint) f();
            // This cast throws ClassCastException unless this object is an ExerciseSelectFragment.
            ExerciseSelectFragment fragment = (ExerciseSelectFragment) this;
            entryPoint.prepareUi();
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
            PrepareEntryPoint entryPoint = (PrepareEntryPoint) f();
            ExerciseSelectFragment fragment = (ExerciseSelectFragment) this;
            entryPoint.prepareUi();
        }
    }
}
