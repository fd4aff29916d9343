/*
 * On the first context callback, this sets the owner's injected flag. It then injects the owner,
 * cast to FriendsActivity, through the component cast to FriendsActivityInjector.
 */
package app.friends.ui;

import com.norvalia.repace.features.friends.FriendsActivity;

public final class FriendsActivityInjectCallback implements androidx.activity.contextaware.OnContextAvailableListener {
  public final FriendsActivityHiltBase owner;

  public FriendsActivityInjectCallback(FriendsActivityHiltBase owner) {
    this.owner = owner;
  }

  // Injects the activity once.
  @Override
  public final void onContextAvailable(android.content.Context context) {
    // Because the flag is set first, a later callback does nothing, even if injection failed.
    if (!owner.injected) {
      owner.injected = true;
      ((FriendsActivityInjector) owner.generatedComponent()).inject(
          (FriendsActivity) owner);
    }
  }
}
