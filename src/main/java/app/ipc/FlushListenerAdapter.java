package app.ipc;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public final class FlushListenerAdapter extends com.google.android.gms.location.zzv {
	public final LocationProviderHost provider;

	// The library's callback stub also declares the result and availability callbacks; they are
	// delivered to the host's listener through LocationResultNotifier and
	// LocationAvailabilityNotifier.
	@Override
	public final void zzd(LocationResult locationResult) {
		provider.getClient().notifyListener(new LocationResultNotifier(locationResult));
	}

	@Override
	public final void zze(LocationAvailability locationAvailability) {
		provider.getClient().notifyListener(new LocationAvailabilityNotifier(locationAvailability));
	}

	@Override
	public final void zzf() {
		// Forwards the flush through the host's client, where ClientFlushNotifier disconnects the
		// host.
		provider.getClient().notifyListener(new ClientFlushNotifier(this));
	}

	public FlushListenerAdapter(LocationProviderHost userClient) {
		provider = userClient;
	}
}
