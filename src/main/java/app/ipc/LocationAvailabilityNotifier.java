package app.ipc;

import com.google.android.gms.location.LocationAvailability;

import listeners.ListenerHandle;

public final class LocationAvailabilityNotifier implements ListenerHandle.Delivery {
	public final LocationAvailability availability;

	/**
	 * The listener must be a c_2, otherwise the cast throws ClassCastException.
	 */
	@Override
	public final void deliver(Object obj) {
		((com.google.android.gms.location.c_2) obj).onLocationAvailability(this.availability);
	}

	@Override
	public final void onDeliveryFailed() {
	}

	public LocationAvailabilityNotifier(LocationAvailability availability) {
		this.availability = availability;
	}
}
