/*
 * Hilt base for exercise-screen fragments that, once per instance, casts the fragment component to
 * Refreshable2 and calls refreshView on it. Both onAttach overloads build contextWrapper over the
 * host context before that step, which is guarded by injected. generatedComponent supplies the
 * component from a FragmentComponentManager made on first use. getContext returns the wrapper,
 * onGetLayoutInflater gives inflaters a wrapped context, and ViewModels use the factory
 * DefaultViewModelFactories builds around the superclass default.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import screen.ExerciseScreenFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class SummaryHiltFragment<T extends androidx.viewbinding.ViewBinding> extends ExerciseScreenFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Null until generatedComponent first runs. It is volatile so unlocked readers see a fully
     * built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Serialises only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Created once from super.getContext() and reused afterwards, since this class never clears
     * it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set before refreshView is called, so refreshView runs at most once per instance, even if
     * both overloads fire or it throws.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds the wrapper left by an earlier attach, read before this attach may create one.
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the wrapper is this same
        // activity.
        app.util.LiveDataExtensions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Comes after the check, so a wrapper bound to another activity is caught instead of kept.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException when the component does not implement
            // Refreshable2.
            Refreshable2 refreshable = (Refreshable2) this.generatedComponent();
            RxExerciseStartOutdoorFragment fragment = (RxExerciseStartOutdoorFragment) this; // UNSAFE cast for subclasses
            refreshable.refreshView();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same wrapper and one-time refreshView as the Activity overload, but without the activity
        // check. The first overload to run performs them.
        super.onAttach(context);
        if (contextWrapper == null) {
            Context context1 = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context1, this);
        }
        if (!injected) {
            injected = true;
            Refreshable2 refreshable = (Refreshable2) this.generatedComponent();
            RxExerciseStartOutdoorFragment fragment = (RxExerciseStartOutdoorFragment) this; // UNSAFE cast for subclasses
            refreshable.refreshView();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Because from is static, each call builds a new wrapper around the given inflater rather
        // than using contextWrapper.
        return inflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only one manager is built, and the lock is skipped once it
        // exists.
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
        // Gives null only before any context or wrapper exists. From then on the wrapper is
        // returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Reached when the host context exists but no onAttach has built the wrapper yet.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getFragmentFactory takes this fragment and the superclass default, and returns the
        // factory for this fragment's ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
