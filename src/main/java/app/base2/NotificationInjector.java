/*
 * Declares the injection call the host's generated component is cast to.
 */
package app.base2;

import com.norvalia.repace.features.notification.NotificationActivity;

public interface NotificationInjector {
  void inject(NotificationActivity activity);
}
