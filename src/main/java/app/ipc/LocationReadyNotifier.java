package app.ipc;

import android.location.Location;

import listeners.ListenerHandle;

/**
 * Delivery requires a d_2 listener, and a failed delivery is ignored.
 */
public final class LocationReadyNotifier implements ListenerHandle.Delivery {
	@Override
	public final void deliver(Object obj) {
		((com.google.android.gms.location.d_2) obj).a();
	}

	@Override
	public final void onDeliveryFailed() {
	}

	public LocationReadyNotifier(Location location) {
	}
}
