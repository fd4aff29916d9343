/*
 * On a failed BLE attempt, passes a new empty list to pairDevices, then posts a FAILED state
 * holding that same list object to the pairing LiveData.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.viewModel.PairingViewModel
import com.norvalia.repace.model.BluetoothDeviceModel
import java.util.ArrayList

internal class PairingBleFailedCoroutine(private val viewModel: PairingViewModel) {
    suspend operator fun invoke() {
        val devices = ArrayList<BluetoothDeviceModel>()
        viewModel.pairDevices(devices)
        viewModel.mutablePairingResult.postValue(BluetoothDevicesState(BluetoothDevicesState.State.FAILED, devices))
    }
}
