/*
 * Generic base that wires Hilt into ExercisePrescriptionActivity. The constructor registers
 * ExercisePrescriptionActivityInjectListener, which injects once through generatedComponent's
 * component. That component is backed by a single, lazily created ActivityComponentManager, and
 * ViewModels are created through Hilt's activity factory.
 */
package app.dorriLio.ui;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.lifecycle.ViewModelProvider;
import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ExercisePrescriptionActivityBase<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * The inject listener flips this before injecting, so members are injected only once per
    * instance.
    */
   public boolean injected = false;

   public ExercisePrescriptionActivityBase() {
      // Registered during construction so no context-available callback is missed.
      this.addOnContextAvailableListener(new ExercisePrescriptionActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking keeps the manager to a single instance even when threads race.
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
