/*
 * StatusFlushAdapter.zzd wraps each incoming Location in one of these and hands it to the host's
 * ListenerHolder, which calls notifyListener to pass it to onLocationChanged.
 */
package app.ipc;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

/**
 * Delivery requires a LocationListener, and a failed delivery is ignored.
 */
public final class LocationReadyNotifier implements ListenerHolder.Notifier {
	public final Location location;

	@Override
	public final void notifyListener(Object obj) {
		((com.google.android.gms.location.LocationListener) obj).onLocationChanged(this.location);
	}

	@Override
	public final void onNotifyListenerFailed() {
	}

	public LocationReadyNotifier(Location location) {
		this.location = location;
	}
}
