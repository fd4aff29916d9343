package app.ipc;

import listeners.ListenerHandle;

public final class ClientFlushNotifier implements ListenerHandle.Delivery {
	public final FlushListenerAdapter adapter;

	@Override
	public final void deliver(Object listener) {
		// The listener argument is ignored; delivery only disconnects the host held by the
		// adapter.
		adapter.provider.disconnect();
	}

	@Override
	public final void onDeliveryFailed() {
	}

	public ClientFlushNotifier(FlushListenerAdapter flushListenerAdapter) {
		adapter = flushListenerAdapter;
	}
}
