/*
 * The generated component is cast to this type before injection.
 */
package app.friends.ui;

import com.norvalia.repace.features.friends.FriendProfileActivity;

public interface FriendProfileInjector {
  void inject(FriendProfileActivity unsafeCasted);
}
