/*
 * Runs member injection for the host activity on its first context-available event, with the
 * host's injected flag blocking repeats.
 */
package app.base2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norvalia.repace.features.notification.NotificationActivity;

/**
 * Injects the {@link NotificationActivity} the first time its context becomes available.
 */
public final class NotificationInjectCallback implements OnContextAvailableListener {

  public final HiltBaseActivity host;

  public NotificationInjectCallback(HiltBaseActivity host) {
    this.host = host;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!host.injected) {
      // Set before inject runs, so later events skip injection even if this call throws.
      host.injected = true;
      ((NotificationInjector) host.generatedComponent()).inject((NotificationActivity) host);
    }
  }
}
