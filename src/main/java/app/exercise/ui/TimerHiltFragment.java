/*
 * Hilt base for chart fragments that, once per instance, casts the fragment component to
 * TimerEntryPoint and calls injectTimer. Each onAttach overload first wraps the host context in
 * contextWrapper, then runs that step guarded by injected. generatedComponent lazily creates one
 * FragmentComponentManager. getContext returns the wrapper and onGetLayoutInflater supplies a
 * wrapped context. Unlike the sibling bases, the ViewModel factory comes from
 * ViewModelFactories.createForFragment.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class TimerHiltFragment<T extends androidx.viewbinding.ViewBinding> extends chart.ChartFragmentBase<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Built on the first generatedComponent call. It is volatile so the unlocked check sees a
     * finished manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Lock object used only while creating componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Null until first built from super.getContext(), then kept, since nothing here clears it.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * Set before injectTimer, so the timer injection runs at most once per instance, even if both
     * overloads run or it throws.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures any wrapper from a previous attach before this attach can create one.
        FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is this same
        // activity.
        app.util.LiveDataExtensions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // After the check, so a wrapper tied to another activity is caught before it is reused.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            // Throws ClassCastException when the component does not implement TimerEntryPoint.
            TimerEntryPoint entryPoint = (TimerEntryPoint) this.generatedComponent();
            FreeExerciseFragment fragment = (FreeExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectTimer();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same wrapper and one-time injection as the Activity overload, without the activity
        // check. The first overload to run does both.
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            TimerEntryPoint entryPoint = (TimerEntryPoint) this.generatedComponent();
            FreeExerciseFragment fragment = (FreeExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectTimer();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The static from call gives each inflater a freshly built wrapper, separate from
        // contextWrapper.
        return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer test skips the lock once the manager exists. The inner test keeps racing
        // threads to one manager.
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
        // Null only while neither a host context nor a wrapper exists. After that the wrapper is
        // returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Handles a call after the host context exists but before onAttach has built the wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the superclass default factory to createForFragment and returns
        // its result.
        return app.viewmodel.ViewModelFactories.createForFragment(this, super.getDefaultViewModelProviderFactory());
    }


}
