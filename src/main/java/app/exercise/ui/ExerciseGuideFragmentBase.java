/*
 * Fragment base that connects ExerciseGuideFragment to Dagger Hilt. One FragmentComponentManager
 * is created lazily and cached. The context wrapper cached by getContext or by either onAttach
 * overload is shared by all three. Injection through ExerciseGuideEntryPoint happens once, on
 * whichever attach path passes the injected check first. Inflaters are rewrapped on each request,
 * and view models come from Hilt's fragment factory.
 */
package app.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.norvalia.repace.features.exercise.ExerciseGuideFragment;

import app.base.ActivityBaseFragment;
import app.util.Utils;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ExerciseGuideFragmentBase<T extends ViewBinding> extends ActivityBaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published under componentLock is seen fully built by the unlocked
     * read in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper fragmentContextWrapper;
    /**
     * Guard shared by both onAttach overloads; it is set before inject runs, so a failed injection
     * is not retried.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // The first null check skips locking once the manager exists, and the second, under the
        // lock, stops two threads each creating one.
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
        // Returns null only while there is neither a superclass context nor a cached wrapper; a
        // cached wrapper is returned even after the superclass context becomes null.
        if (ExerciseGuideFragmentBase.super.getContext() == null && this.fragmentContextWrapper == null) {
            return null;
        }
        if (this.fragmentContextWrapper == null) {
            // Reads the superclass context directly, because calling this class's getContext here
            // would loop back into this branch.
            Context context = ExerciseGuideFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return this.fragmentContextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Reuses a wrapper that getContext may already have built, keeping a single wrapper per
        // instance.
        if (this.fragmentContextWrapper == null) {
            Context baseContext = ExerciseGuideFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
        }
        if (!this.injected) {
            this.injected = true;
            // A component that does not implement ExerciseGuideEntryPoint makes this cast throw
            // after injected has been set.
            ExerciseGuideEntryPoint exerciseGuideEntryPoint = (ExerciseGuideEntryPoint) generatedComponent();
            // Fails fast if this base does not belong to the expected fragment.
            ExerciseGuideFragment fragment = (ExerciseGuideFragment) this;
            exerciseGuideEntryPoint.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.fragmentContextWrapper;
        // The condition holds when nothing is cached yet or when the cached wrapper's activity is
        // the very activity being attached; a different activity fails it.
        Utils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.fragmentContextWrapper == null) {
            Context context = ExerciseGuideFragmentBase.super.getContext();
            this.fragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (!this.injected) {
            this.injected = true;
            ExerciseGuideEntryPoint exerciseGuideEntryPoint = (ExerciseGuideEntryPoint) generatedComponent();
            // Fails fast if this base does not belong to the expected fragment.
            ExerciseGuideFragment fragment = (ExerciseGuideFragment) this;
            exerciseGuideEntryPoint.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = ExerciseGuideFragmentBase.super.onGetLayoutInflater(savedInstanceState);
        // Each call builds its own wrapper around the inflater's context, separate from the cached
        // fragmentContextWrapper.
        ViewComponentManager.FragmentContextWrapper wrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(result, this);
        LayoutInflater result2 = LayoutInflater.from(wrapper);
        return result2;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory delegate = ExerciseGuideFragmentBase.super.getDefaultViewModelProviderFactory();
        // The inherited factory becomes the delegate of Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, delegate);
    }
}
