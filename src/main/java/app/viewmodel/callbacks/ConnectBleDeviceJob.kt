package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.viewModel.PairingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun connectBleDeviceJob(scope: CoroutineScope, viewModel: PairingViewModel, macAddress: String) {
    // Marks the selected device as connected and resets any other device that was marked connected
    val output = scope.async(Dispatchers.IO) {
        // Only the list is copied; the items are the same objects as in viewModel.devices, so
        // status changes show there as well.
        viewModel.devices.toMutableList().map { mutableItem: BluetoothDeviceModel ->
            if (mutableItem.macAddress == macAddress) {
                mutableItem.connectStatus = 2
            } else if (mutableItem.connectStatus == 2) {
                mutableItem.connectStatus = 0
            }
            mutableItem
        }.toMutableList()
    }
    val devices: List<BluetoothDeviceModel> = output.await()
    // Pairing runs before isBleConnected, and the state is posted only after pending is set, so
    // observers see the complete state.
    viewModel.pairDevices(devices)
    val result = BluetoothDevicesState(BluetoothDevicesState.State.CONNECTING, devices)
    result.pending = viewModel.isBleConnected(devices)
    viewModel.mutablePairingResult.postValue(result)
}
