package app.ipc;

import com.google.android.gms.location.LocationResult;

import listeners.ListenerHandle;

public final class LocationResultNotifier implements ListenerHandle.Delivery {
	public final LocationResult locationResult;

	/**
	 * The listener must be a c_2; any other object throws ClassCastException.
	 */
	@Override
	public final void deliver(Object obj) {
		((com.google.android.gms.location.c_2) obj).onLocationResult(this.locationResult);
	}

	/**
	 * A failed delivery is dropped without any notice.
	 */
	@Override
	public final void onDeliveryFailed() {
	}

	public LocationResultNotifier(LocationResult locationResult) {
		this.locationResult = locationResult;
	}
}
