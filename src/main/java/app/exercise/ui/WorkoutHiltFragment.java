/*
 * Hilt base for chart fragments that, once per instance, casts the fragment component to
 * Resettable and calls reset2 on it. Either onAttach overload first wraps the host context in
 * contextWrapper, then runs that step guarded by injected. generatedComponent lazily builds a
 * single FragmentComponentManager. getContext returns the wrapper, onGetLayoutInflater supplies a
 * wrapped context, and ViewModels use a DefaultViewModelFactories factory over the superclass
 * default.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import chart.ChartBaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class WorkoutHiltFragment<T extends androidx.viewbinding.ViewBinding> extends ChartBaseFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Null until generatedComponent first runs. It is volatile so unlocked readers see the manager
     * fully built.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Created once from super.getContext() and kept for reuse, since this class never clears it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set before reset2 is called, so reset2 runs at most once per instance, even when both
     * overloads fire or it throws.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before this attach may build a wrapper, so the check looks only at a wrapper from
        // an earlier attach.
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is this same
        // activity.
        app.util.LiveDataExtensions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Comes after the check, so a wrapper for another activity is caught rather than reused.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component does not implement Resettable.
            Resettable resettable = (Resettable) this.generatedComponent();
            ExerciseTestFragment fragment = (ExerciseTestFragment) this; // UNSAFE cast for subclasses
            resettable.reset2();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same wrapper and one-time reset2 as the Activity overload, minus the activity check.
        // Whichever overload comes first does the work.
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            Resettable resettable = (Resettable) this.generatedComponent();
            ExerciseTestFragment fragment = (ExerciseTestFragment) this; // UNSAFE cast for subclasses
            resettable.reset2();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // from is static, so every call wraps the inflater in a new wrapper instead of
        // contextWrapper.
        return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: no lock after creation, and one manager even when threads race
        // on the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Gives null only while neither the host context nor the wrapper exists. After that the
        // wrapper is returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Covers a call after the host context exists but before any onAttach has built the
        // wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getFragmentFactory receives this fragment and the superclass default, and returns the
        // factory used for its ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
