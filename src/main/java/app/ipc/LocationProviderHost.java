/*
 * Host whose ListenerHolder receives adapter callbacks, and whose disconnect the flush notifiers
 * call.
 */
package app.ipc;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface LocationProviderHost {
	ListenerHolder getClient();

	public void setClient(ListenerHolder client);
	public void disconnect();
}
