/*
 * Base on BaseStoragePermissionFragment that wires Hilt into DorriLioHistoryDetailActivity. The
 * constructor registers DorriLioHistoryDetailActivityInjectListener, which later injects once
 * through the component from generatedComponent. That component is backed by one lazily created
 * ActivityComponentManager, and ViewModels use Hilt's activity factory.
 */
package app.dorriLio.ui;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.lifecycle.ViewModelProvider;
import app.test.ui.BaseStoragePermissionFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class DorriLioHistoryDetailActivityBase<T extends ViewBinding> extends BaseStoragePermissionFragment<T> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Checked and set by the inject listener so injection happens at most once per instance.
    */
   public boolean injected = false;

   public DorriLioHistoryDetailActivityBase() {
      // Added during construction so it is registered ahead of the context-available callback.
      this.addOnContextAvailableListener(new DorriLioHistoryDetailActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking with a volatile field: the first caller builds the manager and
      // later callers reuse it.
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
      // Wraps the superclass default factory with Hilt's activity factory.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
