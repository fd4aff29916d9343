package app.friends.ui;

import app.base.BaseActivity;
import app.viewmodel.ViewModelFactories;

public abstract class FriendsActivityHiltBase<T extends d2.a_2> extends BaseActivity<T> implements bf.b_2 {
  /**
   * volatile lets the double-checked locking in f() publish a fully built manager to other
   * threads.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public FriendsActivityHiltBase() {
    super();
    // Registers the one-time inject callback while the activity is constructed.
    D(new FriendsActivityInjectCallback(this));
  }

  // Creates the component manager lazily with double-checked locking.
  @Override
  public final Object f() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.f();
  }

  @Override
  public final androidx.lifecycle.m0_2.b_2 i() {
    // Wraps the default view model factory from super.i() for this activity.
    return ViewModelFactories.createForActivity(
        this, super.i());
  }
}
