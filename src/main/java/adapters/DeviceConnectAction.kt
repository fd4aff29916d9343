/*
 * Click action for one device row: it marks the adapter as connecting, passes the device's MAC
 * address to the disconnect callback if the status is 1 and to the connect callback otherwise,
 * then rebinds every row.
 */
package adapters

class DeviceConnectAction(val adapter: DeviceListAdapter, val position: Int) : () -> Unit {
    override fun invoke() {
        if (position < adapter.itemCount ) {
            adapter.connecting = true
            val device = adapter.currentList[position]
            if (device.connectStatus == 1) {
                adapter.onDisconnectClick?.invoke(device.MACAddress)
            } else adapter.onConnectClick?.invoke(device.MACAddress)

            adapter.notifyDataSetChanged()
        }
    }
}
