package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.viewModel.PairingViewModel
import extensions.postEvent

/**
 * Publishes the list with state 6 after pairDevices has been given it.
 */
suspend fun PairingViewModel.receiveBleSucceedCoroutine() {
    return run {
        val pairedDevices: MutableList<BluetoothDeviceModel> =
            ArrayList<BluetoothDeviceModel>()
        pairDevices(pairedDevices)
        mutablePairingResult.postEvent(
            BluetoothDevicesState(
                state = 6,
                devices = pairedDevices
            )
        )
    }
}
