/*
 * Generic base that wires Hilt into ExercisePrescriptionDetailShareActivity. Its constructor
 * registers ExercisePrescriptionDetailShareActivityInjectListener, which injects once through
 * generatedComponent's component. That component is backed by a single, lazily created
 * ActivityComponentManager, and default ViewModels come through Hilt's activity factory.
 */
package app.dorriLio.ui;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.lifecycle.ViewModelProvider;
import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ExercisePrescriptionDetailShareActivityBase<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Set by the inject listener before injection, limiting injection to one per instance.
    */
   public boolean injected = false;

   public ExercisePrescriptionDetailShareActivityBase() {
      // Added during construction so the listener is registered before any context is available.
      this.addOnContextAvailableListener(new ExercisePrescriptionDetailShareActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking on a volatile field means only one manager is ever created.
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
