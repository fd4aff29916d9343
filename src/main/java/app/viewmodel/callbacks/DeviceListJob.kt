/*
 * Builds the list of devices already connected over BLE. The list is empty unless
 * BleService.instance exists and its connectionState equals 2; otherwise the device read by
 * BleDeviceReadJob on the IO dispatcher is used.
 */
package app.viewmodel.callbacks

import ble.BleDeviceReadJob
import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.service.ble.BleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceListJob {
    suspend operator fun invoke(): ArrayList<BluetoothDeviceModel> {
        val devices = ArrayList<BluetoothDeviceModel>()
        val service = BleService.instance
        val connected = service != null && service.connectionState == 2
        if (!connected) return devices

        val device = withContext(Dispatchers.IO) { BleDeviceReadJob()() }
        // A device with an empty MAC address is left out, so the list stays empty; an added device
        // is marked with connectStatus 1.
        if (device.macAddress.isNotEmpty()) {
            device.connectStatus = 1
            devices.add(device)
        }
        return devices
    }
}
