package app.ipc;

import listeners.ListenerHandle;

/**
 * The flush adapters dispatch through getClient, and their notifiers call disconnect when
 * delivered.
 */
public interface LocationProviderHost {
	ListenerHandle getClient();

	public void setClient(ListenerHandle client);
	public void disconnect();
}
