package app.ipc;

import android.location.Location;

public final class StatusFlushAdapter extends com.google.android.gms.location.zzy {
	public final LocationProviderHost provider;

	// The library's listener stub also declares the location callback; it is delivered to the
	// host's listener through LocationReadyNotifier.
	@Override
	public final void zzd(Location location) {
		provider.getClient().notifyListener(new LocationReadyNotifier(location));
	}

	@Override
	public final void zze() {
		// Forwards the flush through the host's client, where StatusFlushNotifier disconnects the
		// host.
		provider.getClient().notifyListener(new StatusFlushNotifier(this));
	}

	public StatusFlushAdapter(LocationProviderHost host) {
		provider = host;
	}
}
