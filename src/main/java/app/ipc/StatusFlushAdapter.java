package app.ipc;

public final class StatusFlushAdapter extends com.google.android.gms.location.n_2 {
	public final LocationProviderHost provider;

	@Override
	public final void d() {
		// Forwards the flush through the host's client, where StatusFlushNotifier disconnects the
		// host.
		provider.getClient().dispatch(new StatusFlushNotifier(this));
	}

	public StatusFlushAdapter(LocationProviderHostImpl host) {
		provider = host;
	}
}
