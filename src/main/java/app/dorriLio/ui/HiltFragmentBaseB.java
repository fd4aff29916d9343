/*
 * Generic base that wires Hilt into PreDorriLioTreadmillFragment. Both onAttach overloads build
 * the context wrapper if it is absent and then inject once through HiltActivityInjector, with the
 * injected flag stopping repeats. The component is supplied by a single, lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater expose wrapped contexts instead of
 * the raw host context, and ViewModels go through Hilt's fragment factory.
 */
package app.dorriLio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.page.PageBindingFragment;
import app.util.LiveDataExtensions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragmentBaseB<T extends ViewBinding> extends PageBindingFragment<T> implements GeneratedComponentManager<Object> {
   /**
    * Volatile so that generatedComponent's lock-free check sees a manager assigned inside the
    * lock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Shared by both attach overloads: whichever runs first injects, and later calls skip it.
    */
   public boolean injected = false;
   /**
    * Made from the raw host context at first attach or first getContext call, then kept for the
    * instance's lifetime.
    */
   public ViewComponentManager.FragmentContextWrapper contextWrapper;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // True when there is no wrapper yet or its activity is the same one passed in; a mismatch
      // means the instance moved to another host.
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
         // Reads super.getContext because this class's getContext would return the wrapper.
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         // The manager is created on this first generatedComponent call; the cast throws
         // ClassCastException if the component lacks HiltActivityInjector.
         HiltActivityInjector injector = (HiltActivityInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         PreDorriLioTreadmillFragment fragment = (PreDorriLioTreadmillFragment)this;
         injector.inject();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // Repeats the wrapper setup and one-time injection of the Activity overload, minus the
      // same-activity check.
      super.onAttach(context);
      if (this.contextWrapper == null) {
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         HiltActivityInjector injector = (HiltActivityInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         PreDorriLioTreadmillFragment fragment = (PreDorriLioTreadmillFragment)this;
         injector.inject();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Makes a new wrapper around the inflater on every call instead of using contextWrapper, so
      // inflated views resolve against this fragment.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: only the first caller creates the manager, and later callers reuse
      // it.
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
      // Null only when there is no host context and no wrapper from an earlier call, for example
      // before attach.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         }

         // Returned even if the host context later becomes null, because the wrapper is never
         // cleared.
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass default factory with Hilt's fragment factory.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
