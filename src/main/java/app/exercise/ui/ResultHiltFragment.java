/*
 * Hilt base for chart fragments that wraps the host context for this fragment and, once per
 * instance, calls injectActivity on the component cast to ActivityEntryPoint. Both onAttach
 * overloads build contextWrapper from super.getContext() before that injection step.
 * generatedComponent lazily creates one FragmentComponentManager and returns its component.
 * getContext returns the wrapper, onGetLayoutInflater gives inflaters a freshly wrapped context,
 * and ViewModels use the factory DefaultViewModelFactories builds around the superclass default.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.util.Utils;
import chart.ChartFragmentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class ResultHiltFragment<T extends ViewBinding> extends ChartFragmentBase<T> implements GeneratedComponentManager<Object> {

    /**
     * Lazily filled by generatedComponent. It is volatile so the unlocked read there never sees a
     * half-built manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Lock object used only while creating componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Null until first built. It is then kept for the fragment's lifetime, since nothing here
     * clears it.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * Set before injectActivity is called, so injection happens at most once even if both attach
     * overloads run or the call fails.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures the wrapper from any earlier attach before this one might build a new wrapper.
        FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is this same
        // activity.
        Utils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Follows the check, so a wrapper from another activity is rejected before being kept.
        // super.getContext() is the host context the wrapper wraps.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the component object does not implement
            // ActivityEntryPoint.
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) this.generatedComponent();
            TreadmillPreExerciseFragment fragment = (TreadmillPreExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectActivity();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same wrapper and injection steps as the Activity overload, minus the activity check.
        // Whichever overload comes first does the work.
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) this.generatedComponent();
            TreadmillPreExerciseFragment fragment = (TreadmillPreExerciseFragment) this; // UNSAFE cast for subclasses
            entryPoint.injectActivity();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The static from builds an inflater on a new wrapper around the given inflater at each
        // call, not on contextWrapper.
        return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: no lock once the manager exists, and only one manager even when
        // two threads race on the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only before any context is available. Once built, the wrapper is returned even if
        // super.getContext() later gives null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Reached when the host context exists but no onAttach has built the wrapper yet.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getFragmentFactory receives this fragment and the superclass default factory, and its
        // result is the factory used here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
