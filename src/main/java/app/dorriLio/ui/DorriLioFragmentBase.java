/*
 * Base that wires Hilt into DorriLioFragment's lifecycle. Either onAttach overload creates the
 * context wrapper if it is absent and then, guarded by the injected flag, injects once through the
 * component from generatedComponent. That component comes from a single, lazily built
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out wrapped contexts instead
 * of the raw host context, and ViewModels come from Hilt's fragment factory.
 */
package app.dorriLio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.base.ActivityBaseFragment;
import app.util.LiveDataExtensions;
import com.norvalia.repace.features.dorriLio.DorriLioFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Hilt base for DorriLioFragment. It lazily owns its manager and keeps one context wrapper per
 * instance, so views resolve against this fragment.
 */
public abstract class DorriLioFragmentBase extends ActivityBaseFragment<ViewBinding> implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the unsynchronized null check in generatedComponent sees a manager published
    * under componentLock.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Shared by both onAttach overloads, so whichever runs first injects and the other skips.
    */
   public boolean injected = false;
   /**
    * Built from the raw host context on first attach or first getContext call, then reused for the
    * rest of this instance's life.
    */
   public ViewComponentManager.FragmentContextWrapper contextWrapper;

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // True when no wrapper exists yet, or when the wrapper's activity is the one passed in; a
      // different activity means this instance reached a second host.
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
         // Uses super.getContext because this class's getContext returns the wrapper itself.
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         // generatedComponent creates the manager on first use; the cast fails with
         // ClassCastException if the component does not implement DorriLioFragmentInjector.
         DorriLioFragmentInjector injector = (DorriLioFragmentInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         DorriLioFragment fragment = (DorriLioFragment)this;
         injector.inject3();
      }
   }

   @Override
   public final void onAttach(Context context) {
      // Same wrapper creation and one-time injection as the Activity overload, but with no
      // same-activity check.
      super.onAttach(context);
      if (this.contextWrapper == null) {
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      }

      if (!this.injected) {
         this.injected = true;
         DorriLioFragmentInjector injector = (DorriLioFragmentInjector)this.generatedComponent();
         // Casts to the concrete fragment this base is generated for.
         DorriLioFragment fragment = (DorriLioFragment)this;
         injector.inject3();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Wraps the inflater on every call instead of reusing contextWrapper, so views inflated
      // through it resolve against this fragment.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: at most one FragmentComponentManager is ever created per instance.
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
      // Null only when neither a host context nor an earlier wrapper exists, such as before the
      // first attach.
      if (super.getContext() == null && this.contextWrapper == null) {
         return null;
      } else {
         if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         }

         // Once created, the wrapper is returned even if super.getContext later returns null.
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory with Hilt's fragment factory.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
