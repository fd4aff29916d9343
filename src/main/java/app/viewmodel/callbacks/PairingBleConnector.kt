/*
 * Reads one device over BLE and merges it into a copy of the view model's device list, then
 * publishes the result. When the read device has a MAC address, it becomes the only entry with
 * connectStatus 1. The merge runs in an async block on the IO dispatcher and is awaited. The list
 * then goes to pairDevices and to mutablePairingResult, as CONNECTED when it is non-empty or as
 * SCAN with a pending flag when it is empty.
 */
package app.viewmodel.callbacks

import ble.BleDeviceReadJob
import com.norvalia.repace.viewModel.PairingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun PairingViewModel.PairingBleConnector(viewModelScope: CoroutineScope, viewModel: PairingViewModel) {
    viewModelScope.async(Dispatchers.IO) {
        // This is a shallow copy: the list is new but the device objects are shared, so the
        // connectStatus changes below also appear on the elements of viewModel.devices.
        var bluetoothDevices = ArrayList(viewModel.devices)
        val scannedDevice = withContext(Dispatchers.IO) {
            BleDeviceReadJob()()
        }

        // With an empty MACAddress, the list passes through unchanged.
        if (scannedDevice.MACAddress.isNotEmpty()) {
            // Check if device already exists in the list
            val existingDevice = bluetoothDevices.any { it.MACAddress == scannedDevice.MACAddress }

            if (!existingDevice) {
                bluetoothDevices.forEach { it.connectStatus = 0 }
                // Add new device to the list
                scannedDevice.connectStatus = 1
                bluetoothDevices.add(scannedDevice)
            } else {
                // Update connection status for existing devices
                val updatedList = bluetoothDevices.map { device ->
                    if (device.MACAddress == scannedDevice.MACAddress) {
                        device.apply { connectStatus = 1 }
                    } else {
                        device.apply { connectStatus = 0 }
                    }
                }
                bluetoothDevices = ArrayList(updatedList)
            }
        }

        bluetoothDevices
    }.await().also {
        viewModel.pairDevices(it)
        // A non-empty list gives CONNECTED. An empty list gives SCAN with the isBleConnected
        // result.
        if (it.isNotEmpty()) {
            viewModel.mutablePairingResult.value = BluetoothDevicesState(
                state = BluetoothDevicesState.State.CONNECTED,
                devices = it
            )
        } else {
            val state = BluetoothDevicesState(
                state = BluetoothDevicesState.State.SCAN,
                devices = it
            )
            state.pending = viewModel.isBleConnected(it)
            viewModel.mutablePairingResult.value = state
        }
    }
}
