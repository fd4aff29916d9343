/*
 * On BLE disconnect, passes a new empty list to pairDevices, then posts a DISCONNECTED state
 * holding that same list object to the pairing LiveData.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.PairingViewModel
import com.norvalia.repace.model.BluetoothDeviceModel
import java.util.ArrayList

internal class PairingBleDisconnectedCoroutine(private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        val devices = ArrayList<BluetoothDeviceModel>()
        viewModel.pairDevices(devices)
        // postValue can be called off the main thread and delivers the state later on the main
        // thread.
        viewModel.mutablePairingResult.postValue(BluetoothDevicesState(BluetoothDevicesState.State.DISCONNECTED, devices))
    }
}
