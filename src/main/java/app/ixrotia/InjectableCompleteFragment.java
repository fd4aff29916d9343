/*
 * Base fragment that injects itself through a lazily built Hilt FragmentComponentManager and hands
 * out a Hilt context wrapper in place of the host context. Each onAttach overload creates the
 * wrapper if it is missing and injects once, guarded by the injected flag. getContext and
 * onGetLayoutInflater make callers and inflated views see the wrapped context. The cast in the
 * injection step requires the concrete class to be DeviceUpdateCompleteFragment.
 */
package app.ixrotia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.viewmodel.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.viewbinding.ViewBinding;
import app.util.LiveDataExtensions;

import com.norvalia.repace.features.update.DeviceUpdateCompleteFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class InjectableCompleteFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Created on the first attach or the first non-null getContext call and never reset here,
     * which ties the fragment to one activity.
     */
    public FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // Only marks the lifecycle call as handled (the called flag is private to Fragment).
        super.onAttach(activity);
        FragmentContextWrapper currentWrapper = this.contextWrapper;
        boolean sameActivity = false;
        // On the first attach there is no wrapper, so the check passes; on a later attach it
        // passes only if the wrapper's activity is the same instance as the new one.
        if (currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity) {
            sameActivity = true;
        }
        LiveDataExtensions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            // super.getContext() gives the host's own context; the overridden getContext would
            // return the wrapper itself once one exists.
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // In androidx, onAttach(Context) calls onAttach(Activity) when there is a host activity,
        // so this flag keeps the two overloads from injecting twice.
        if (!this.injected) {
            this.injected = true;
            CompleteFragmentInjector completeFragmentInjector = (CompleteFragmentInjector) generatedComponent();
            // The cast throws ClassCastException unless this is a DeviceUpdateCompleteFragment.
            DeviceUpdateCompleteFragment deviceUpdateCompleteFragment = (DeviceUpdateCompleteFragment) this;
            completeFragmentInjector.injectCompleteFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context so that views inflated for this fragment receive the Hilt
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // bf.GeneratedComponent
    public final Object generatedComponent() {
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
        // Before attach, both are null, so callers get null rather than a wrapper around nothing.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createForFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!this.injected) {
            this.injected = true;
            CompleteFragmentInjector completeFragmentInjector = (CompleteFragmentInjector) generatedComponent();
            DeviceUpdateCompleteFragment deviceUpdateCompleteFragment = (DeviceUpdateCompleteFragment) this;
            completeFragmentInjector.injectCompleteFragment();
        }
    }
}
