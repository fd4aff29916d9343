package app.base2;

import androidx.lifecycle.m0_2;

import app.base.BaseActivity;
import app.viewmodel.ViewModelFactories;

/**
 * Base class for Hilt-enabled Activities.
 * Lazily creates the component manager and supplies a Hilt-aware default ViewModel factory.
 */
public abstract class HiltBaseActivity<T extends d2.a_2> extends BaseActivity<T>
    implements bf.b_2 {

  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltBaseActivity() {
    // Injection runs once the context becomes available
    D(new NotificationInjectCallback(this));
  }

  @Override
  public final Object f() {
    // This is double-checked locking. The field is volatile, so a manager created under the lock
    // is fully visible to threads that read it without the lock, and at most one is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    // Each call delegates to the one shared manager.
    return componentManager.f();
  }

  @Override
  public final m0_2.b_2 i() {
    // Combine default factory with Hilt-enabled ViewModelFactory
    return ViewModelFactories.createForActivity(
        this, super.i());
  }
}
