/*
 * Hilt base for a nav-host fragment: the constructor passes R.id.exercise_test_nav_host_container
 * to NavHostBaseFragment, the FragmentComponentManager is built on the first generatedComponent
 * call, and the context, layout inflater and ViewModel factory all go through Hilt's fragment
 * helpers. Attaching creates the context wrapper if missing and, once per instance, casts the
 * generated component to ExerciseTestInjector and calls inject.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norvalia.repace.R;

import app.base.NavHostBaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltTestFragment<T extends androidx.viewbinding.ViewBinding> extends NavHostBaseFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Kept after creation; getContext still returns it when the base context has become null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so that whichever onAttach overload runs first injects, and later attaches
     * skip it.
     */
    public boolean injected = false;

    public HiltTestFragment() {
        super(R.id.exercise_test_nav_host_container);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // True if no wrapper was made yet or its activity is the same one; attaching to a
        // different activity gives false together with the retained-fragment message.
        app.util.LiveDataExtensions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            this.injected = true;
            ExerciseTestInjector injector = (ExerciseTestInjector) generatedComponent();
            // Throws ClassCastException unless this instance is a TabExerciseTestBinder.
            TabExerciseTestBinder fragment = (TabExerciseTestBinder) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // No same-activity check in this overload; it only makes sure the wrapper exists.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            this.injected = true;
            ExerciseTestInjector injector = (ExerciseTestInjector) generatedComponent();
            TabExerciseTestBinder fragment = (TabExerciseTestBinder) this;
            injector.inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips locking once a manager exists; the re-check inside componentLock
        // keeps concurrent first calls to one manager.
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
    public final Context getContext() {
        // Null only if there is neither a base context nor an earlier wrapper.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
