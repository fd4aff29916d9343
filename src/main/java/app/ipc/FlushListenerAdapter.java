package app.ipc;

public final class FlushListenerAdapter extends com.google.android.gms.location.k_2 {
	public final LocationProviderHost provider;

	@Override
	public final void i() {
		// Forwards the flush through the host's client, where ClientFlushNotifier disconnects the
		// host.
		provider.getClient().dispatch(new ClientFlushNotifier(this));
	}

	public FlushListenerAdapter(LocationProviderHost userClient) {
		provider = userClient;
	}
}
