/*
 * Base on BaseStoragePermissionFragment that wires Hilt into ExercisePrescriptionDetailActivity.
 * Its constructor registers ExercisePrescriptionDetailActivityInjectListener, which injects once
 * through the component from generatedComponent. That component is backed by one lazily built
 * ActivityComponentManager, and ViewModels are routed through Hilt's activity factory.
 */
package app.dorriLio.ui;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.lifecycle.ViewModelProvider;
import app.test.ui.BaseStoragePermissionFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ExercisePrescriptionDetailActivityBase extends BaseStoragePermissionFragment<ViewBinding> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * The inject listener owns this flag: it sets it before injecting so injection runs at most
    * once.
    */
   public boolean injected = false;

   public ExercisePrescriptionDetailActivityBase() {
      // Registered at construction, ahead of the context-available callback that triggers
      // injection.
      this.addOnContextAvailableListener(new ExercisePrescriptionDetailActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the volatile read skips the lock once the manager exists.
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
