/*
 * Base that wires Hilt into PreDorriLioOutdoorFragment, whose view binding is
 * PreDorriLioOutdoorBinding. Either onAttach overload creates the context wrapper if it is missing
 * and then injects once through HiltFragmentInjector, guarded by the injected flag. The component
 * behind it comes from one lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater return wrapped contexts in place of the raw host context, and ViewModels use
 * Hilt's fragment factory.
 */
package app.dorriLio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.screen.ScreenBindingFragment;
import app.util.LiveDataExtensions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.binding.PreDorriLioOutdoorBinding;

public abstract class HiltFragmentBase extends ScreenBindingFragment<PreDorriLioOutdoorBinding> implements GeneratedComponentManager<Object> {
   /**
    * Volatile so a manager published under componentLock is seen by the unlocked check in
    * generatedComponent.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Checked by both onAttach overloads, so the one that runs first injects and the other does
    * nothing.
    */
   public boolean injected = false;
   /**
    * Built once from the raw host context, on first attach or first getContext call, and reused
    * afterward.
    */
   public ViewComponentManager.FragmentContextWrapper contextWrapper;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // True if no wrapper exists yet or the wrapper belongs to this same activity; otherwise the
      // instance was attached to a different host.
      if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      // The flag and message go to LiveDataExtensions.checkState before the wrapper or injection
      // is touched.
      LiveDataExtensions.checkState(
         sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      if (this.contextWrapper == null) {
         // super.getContext is used because the overridden getContext returns this wrapper.
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         // The first call to generatedComponent creates the manager; the cast throws
         // ClassCastException if the component lacks HiltFragmentInjector.
         HiltFragmentInjector injector = (HiltFragmentInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         PreDorriLioOutdoorFragment fragment = (PreDorriLioOutdoorFragment)this;
         injector.inject2();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // Builds the wrapper and injects once, like the Activity overload, but skips the
      // same-activity check.
      super.onAttach(context);
      if (this.contextWrapper == null) {
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         HiltFragmentInjector injector = (HiltFragmentInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         PreDorriLioOutdoorFragment fragment = (PreDorriLioOutdoorFragment)this;
         injector.inject2();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Creates a fresh wrapper around the inflater on every call, not contextWrapper, so inflated
      // views resolve against this fragment.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking guarantees a single FragmentComponentManager per instance.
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
      // Returns null only when there is neither a host context nor an earlier wrapper, as before
      // the first attach.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         }

         // After creation the wrapper keeps being returned, even once super.getContext yields
         // null.
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory with Hilt's fragment factory.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
