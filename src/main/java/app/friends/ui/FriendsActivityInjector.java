/*
 * Target type for the cast in FriendsActivityInjectCallback.
 */
package app.friends.ui;

import com.norvalia.repace.features.friends.FriendsActivity;

public interface FriendsActivityInjector {
  void inject(FriendsActivity unsafeCasted);
}
