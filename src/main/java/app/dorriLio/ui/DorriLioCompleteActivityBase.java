/*
 * Base that wires Hilt into DorriLioCompleteActivity. The constructor registers
 * DorriLioCompleteActivityInjectListener, which injects once a context is available by casting
 * generatedComponent to DorriLioCompleteInjector. generatedComponent lazily builds one
 * ActivityComponentManager per instance, and default ViewModels come through Hilt's activity
 * factory.
 */
package app.dorriLio.ui;

import androidx.lifecycle.ViewModelProvider;
import app.test.ui.SpeechBaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.viewbinding.ViewBinding;

public abstract class DorriLioCompleteActivityBase extends SpeechBaseActivity<ViewBinding> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Shared with the inject listener, which sets it before injecting so members are injected at
    * most once per instance.
    */
   public boolean injected = false;

   public DorriLioCompleteActivityBase() {
      // Registered in the constructor so the listener is in place before any context becomes
      // available.
      this.addOnContextAvailableListener(new DorriLioCompleteActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field, so racing threads still create only one
      // manager.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory with Hilt's activity factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
