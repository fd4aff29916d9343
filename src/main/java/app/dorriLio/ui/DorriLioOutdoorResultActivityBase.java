package app.dorriLio.ui;

import androidx.lifecycle.ViewModelProvider;
import app.base.BaseActivity;
import app.binding.ActivityDorriLioOutdoorResultBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for the outdoor LT result activity. The manager is created on first use of
 * generatedComponent(); injection runs once through DorriLioOutdoorResultActivityInjectListener.
 */
public abstract class DorriLioOutdoorResultActivityBase extends BaseActivity<ActivityDorriLioOutdoorResultBinding> implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public DorriLioOutdoorResultActivityBase() {
      this.addOnContextAvailableListener(new DorriLioOutdoorResultActivityInjectListener(this));
   }

   @Override
   public final Object generatedComponent() {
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
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /** Opens the share screen for the shown result (the header's next action). */
   public abstract void openShareResult();
}
