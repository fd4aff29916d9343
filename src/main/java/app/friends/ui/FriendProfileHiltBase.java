/*
 * Hilt base for the friend profile activity. Its constructor registers a listener that injects the
 * activity once when a context is available; generatedComponent creates the
 * ActivityComponentManager on first use. The default ViewModel factory is wrapped by
 * ViewModelFactories.
 */
package app.friends.ui;

import app.base.BaseActivity;
import app.viewmodel.ViewModelFactories;

public abstract class FriendProfileHiltBase<T extends androidx.viewbinding.ViewBinding> extends BaseActivity<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * Declared volatile so the unlocked null check in generatedComponent sees a fully constructed
   * manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set by FriendProfileInjectCallback before injecting, so later context callbacks skip
   * injection.
   */
  public boolean injected = false;

  public FriendProfileHiltBase() {
    super();
    addOnContextAvailableListener(new FriendProfileInjectCallback(this));
  }

  // Creates the component manager lazily with double-checked locking.
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    // Both this method and the inject callback go through the same single manager instance.
    return componentManager.generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createForActivity(
        this, super.getDefaultViewModelProviderFactory());
  }
}
