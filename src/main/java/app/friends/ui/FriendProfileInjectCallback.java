/*
 * A context listener that, on its first call, marks the owner as injected. It then casts the
 * owner's generated component to FriendProfileInjector and injects the owner as
 * FriendProfileActivity.
 */
package app.friends.ui;

import com.norvalia.repace.features.friends.FriendProfileActivity;

public final class FriendProfileInjectCallback implements androidx.activity.contextaware.OnContextAvailableListener {
  public final FriendProfileHiltBase owner;

  public FriendProfileInjectCallback(FriendProfileHiltBase owner) {
    this.owner = owner;
  }

  // Injects the activity once.
  @Override
  public final void onContextAvailable(android.content.Context context) {
    // The flag is set before inject runs, so a repeat call skips injection even if inject throws.
    if (!owner.injected) {
      owner.injected = true;
      ((FriendProfileInjector) owner.generatedComponent()).inject(
          (FriendProfileActivity) owner);
    }
  }
}
