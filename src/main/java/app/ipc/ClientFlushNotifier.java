/*
 * Queued by FlushListenerAdapter.zzf. On delivery it ignores the listener object and calls
 * disconnect on the adapter's host, and a failed delivery does nothing.
 */
package app.ipc;

import com.google.android.gms.common.api.internal.ListenerHolder;

public final class ClientFlushNotifier implements ListenerHolder.Notifier {
	public final FlushListenerAdapter adapter;

	@Override
	public final void notifyListener(Object listener) {
		adapter.provider.disconnect();
	}

	@Override
	public final void onNotifyListenerFailed() {
	}

	public ClientFlushNotifier(FlushListenerAdapter flushListenerAdapter) {
		adapter = flushListenerAdapter;
	}
}
