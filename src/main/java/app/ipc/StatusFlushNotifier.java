/*
 * Queued by StatusFlushAdapter.zze. On delivery it ignores the listener object and disconnects the
 * adapter's host, and it does nothing on failure.
 */
package app.ipc;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class StatusFlushNotifier implements ListenerHolder.Notifier {
	public final StatusFlushAdapter adapter;

	@Override
	public final void notifyListener(Object listener) {
		adapter.provider.disconnect();
	}

	@Override
	public final void onNotifyListenerFailed() {
	}

	public StatusFlushNotifier(StatusFlushAdapter adapterV) {
		adapter = adapterV;
	}
}
