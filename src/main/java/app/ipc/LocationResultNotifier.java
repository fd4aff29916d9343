/*
 * FlushListenerAdapter.zzd wraps each LocationResult in one of these and queues it on the host's
 * ListenerHolder. On delivery the result goes to the listener's onLocationResult, and a failed
 * delivery does nothing.
 */
package app.ipc;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class LocationResultNotifier implements ListenerHolder.Notifier {
	public final LocationResult locationResult;

	/**
	 * The listener must be a LocationCallback; any other object throws ClassCastException.
	 */
	@Override
	public final void notifyListener(Object obj) {
		((com.google.android.gms.location.LocationCallback) obj).onLocationResult(this.locationResult);
	}

	@Override
	public final void onNotifyListenerFailed() {
	}

	public LocationResultNotifier(LocationResult locationResult) {
		this.locationResult = locationResult;
	}
}
