/*
 * Fragment base that builds a Hilt FragmentComponentManager on first use, serves a context and
 * layout inflater wrapped by FragmentComponentManager.createContextWrapper, and routes ViewModel
 * creation to Hilt's fragment factory. Either onAttach overload creates the context wrapper if
 * needed, then, once per instance, casts the generated component to PrepareEntryPoint and calls
 * prepareUi.
 */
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
public abstract class HiltFragment<T extends androidx.viewbinding.ViewBinding> extends ActivityBaseFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Cached after its first creation; getContext keeps returning it even once the base context is
     * null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The locked second check stops two first callers from each building a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Null only when there is neither a base context nor an earlier wrapper.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater returned by the superclass rather than reusing contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        boolean sameActivity = false;
        // Passes when no wrapper exists yet or the wrapper's activity is the one being attached; a
        // second attach to a different activity yields false.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        app.util.LiveDataExtensions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // The injected flag is shared by both onAttach overloads, so prepareUi runs once per
        // instance even if both are called.
        if (!this.injected) {
            this.injected = true;
            PrepareEntryPoint entryPoint = (PrepareEntryPoint) generatedComponent();
            // The cast fails with ClassCastException unless this instance is an
            // ExerciseSelectFragment.
            ExerciseSelectFragment fragment = (ExerciseSelectFragment) this;
            entryPoint.prepareUi();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one makes no same-activity check before creating the
        // wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            this.injected = true;
            PrepareEntryPoint entryPoint = (PrepareEntryPoint) generatedComponent();
            ExerciseSelectFragment fragment = (ExerciseSelectFragment) this;
            entryPoint.prepareUi();
        }
    }
}
