/*
 * Reports whether the device now connected over BLE is one of the given devices, comparing MAC
 * addresses.
 */
package app.viewmodel.callbacks

import ble.BleDeviceReadJob
import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.service.ble.BleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsBleConnectedJob(
    private val devices: List<BluetoothDeviceModel>
) {
    suspend operator fun invoke(): Boolean {
        val service = BleService.instance
        val connected = service != null && service.connectionState == 2
        // With no service, or with a connectionState other than 2, no device is read.
        if (!connected) return false

        val connectedDevice = withContext(Dispatchers.IO) { BleDeviceReadJob()() }
        // An empty devices list always gives false.
        return devices.any { it.macAddress == connectedDevice.macAddress }
    }
}
