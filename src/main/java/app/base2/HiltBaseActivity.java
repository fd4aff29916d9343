package app.base2;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import app.viewmodel.ViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class for Hilt-enabled Activities.
 * Lazily creates the component manager and supplies a Hilt-aware default ViewModel factory.
 */
public abstract class HiltBaseActivity<T extends ViewBinding> extends BaseActivity<T>
    implements GeneratedComponentManagerHolder {

  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltBaseActivity() {
    // Injection runs once the context becomes available
    addOnContextAvailableListener(new NotificationInjectCallback(this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // This is double-checked locking. The field is volatile, so a manager created under the lock
    // is fully visible to threads that read it without the lock, and at most one is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Each call delegates to the one shared manager.
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combine default factory with Hilt-enabled ViewModelFactory
    return ViewModelFactories.createForActivity(
        this, super.getDefaultViewModelProviderFactory());
  }
}
