/*
 * Carries one LocationAvailability into a ListenerHolder. On delivery it casts the listener to
 * LocationCallback and passes the value to onLocationAvailability. FlushListenerAdapter.zze builds
 * one per callback, and a failed delivery is dropped.
 */
package app.ipc;

import com.google.android.gms.location.LocationAvailability;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
	public final LocationAvailability availability;

	/**
	 * The listener must be a LocationCallback, otherwise the cast throws ClassCastException.
	 */
	@Override
	public final void notifyListener(Object obj) {
		((com.google.android.gms.location.LocationCallback) obj).onLocationAvailability(this.availability);
	}

	@Override
	public final void onNotifyListenerFailed() {
	}

	public LocationAvailabilityNotifier(LocationAvailability availability) {
		this.availability = availability;
	}
}
