/*
 * Fragment base that attaches ExerciseGuideRestFragment to Dagger Hilt. generatedComponent builds
 * its FragmentComponentManager on first use and then reuses it. getContext and both onAttach
 * overloads lazily create and share a single FragmentContextWrapper around the superclass context.
 * The injected flag makes sure ExerciseGuideRestEntryPoint.inject runs on only one attach path.
 * Each inflater is rewrapped on request, and view models are obtained through Hilt's fragment
 * factory.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.norvalia.repace.features.exercise.ExerciseGuideRestFragment;

import app.base.ActivityBaseFragment;
import app.util.Utils;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ExerciseGuideRestFragmentBase<T extends ViewBinding> extends ActivityBaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock; volatile keeps the fast unlocked read in
     * generatedComponent from seeing a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
    /**
     * Set to true just before inject is called, so neither onAttach overload injects a second
     * time, even after an injection failure.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: only the first caller to take componentLock while the field is
        // null creates the manager.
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
        // With no superclass context and no cached wrapper there is nothing to return but null;
        // after caching, the wrapper is returned regardless of the superclass context.
        if (ExerciseGuideRestFragmentBase.super.getContext() == null && this.fragmentContextWrapper == null) {
            return null;
        }
        if (this.fragmentContextWrapper == null) {
            // The superclass getter is called directly, since this override would re-enter the
            // same null branch and recurse.
            Context context = ExerciseGuideRestFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return this.fragmentContextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Skipped when getContext already cached a wrapper, so the instance keeps one wrapper.
        if (this.fragmentContextWrapper == null) {
            Context baseContext = ExerciseGuideRestFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
        }
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException, with injected already true, if the component does not
            // implement ExerciseGuideRestEntryPoint.
            ExerciseGuideRestEntryPoint exerciseGuideRestEntryPoint = (ExerciseGuideRestEntryPoint) generatedComponent();
            // Fails fast if this base does not belong to the expected fragment.
            ExerciseGuideRestFragment fragment = (ExerciseGuideRestFragment) this;
            exerciseGuideRestEntryPoint.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.fragmentContextWrapper;
        // Holds when no wrapper is cached yet or the cached one leads back to this same activity;
        // attaching to another activity breaks it.
        Utils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.fragmentContextWrapper == null) {
            Context context = ExerciseGuideRestFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!this.injected) {
            this.injected = true;
            ExerciseGuideRestEntryPoint exerciseGuideRestEntryPoint = (ExerciseGuideRestEntryPoint) generatedComponent();
            // Fails fast if this base does not belong to the expected fragment.
            ExerciseGuideRestFragment fragment = (ExerciseGuideRestFragment) this;
            exerciseGuideRestEntryPoint.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = ExerciseGuideRestFragmentBase.super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper around the inflater's context each time rather than reusing
        // fragmentContextWrapper.
        ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this);
        LayoutInflater result2 = LayoutInflater.from(wrapper);
        return result2;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory delegate = ExerciseGuideRestFragmentBase.super.getDefaultViewModelProviderFactory();
        // Hilt's fragment factory is given the inherited factory to delegate to.
        return DefaultViewModelFactories.getFragmentFactory(this, delegate);
    }
}
