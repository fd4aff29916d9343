/*
 * Prepares the pairing screen before a scan. It reads the connected devices through DeviceListJob
 * on the IO dispatcher, hands them to pairDevices, and then publishes a SCAN state.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.PairingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class PrepareScanJob(private val viewModel: PairingViewModel) {
    /**
     * As an extension on CoroutineScope, this can only be called from within a scope, and async
     * needs that scope.
     */
    suspend operator fun CoroutineScope.invoke() {
        val deviceListJob = async(Dispatchers.IO) { DeviceListJob()() }
        val devices = deviceListJob.await()
        viewModel.pairDevices(devices)
        // pending tells whether one of the listed devices is the one now connected.
        val deviceResult = BluetoothDevicesState(state = BluetoothDevicesState.State.SCAN, devices = devices)
        // pairDevices sees the list before isBleConnected, and pending is set before publishing.
        deviceResult.pending = viewModel.isBleConnected(devices)
        viewModel.mutablePairingResult.value = deviceResult
    }
}
