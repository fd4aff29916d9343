/*
 * Base that wires Hilt into DorriLioHistoryActivity. Its constructor registers
 * DorriLioHistoryActivityInjectListener, which injects once through the component returned by
 * generatedComponent. That component comes from a single, lazily created ActivityComponentManager,
 * and ViewModels are obtained through Hilt's activity factory.
 */
package app.dorriLio.ui;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.lifecycle.ViewModelProvider;
import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class DorriLioHistoryActivityBase extends BaseActivity<ViewBinding> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * The inject listener sets this before injecting, which limits injection to one per instance.
    */
   public boolean injected = false;

   public DorriLioHistoryActivityBase() {
      // Registering here ensures the listener exists before the context-available callback can
      // fire.
      this.addOnContextAvailableListener(new DorriLioHistoryActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on the volatile field creates only one manager even under
      // concurrent calls.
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
      // Wraps the default factory from the superclass with Hilt's activity factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
