package app.ipc;

import listeners.ListenerHandle;

public final class StatusFlushNotifier implements ListenerHandle.Delivery {
	public final StatusFlushAdapter adapter;

	@Override
	public final void deliver(Object listener) {
		// The listener is ignored, and delivery only disconnects the adapter's host.
		adapter.provider.disconnect();
	}

	@Override
	public final void onDeliveryFailed() {
	}

	public StatusFlushNotifier(StatusFlushAdapter adapterV) {
		adapter = adapterV;
	}
}
