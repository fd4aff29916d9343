package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.viewModel.PairingViewModel

/**
 * Publishes the list with state SUCCEEDED after pairDevices has been given it.
 */
suspend fun PairingViewModel.receiveBleSucceedCoroutine() {
    return run {
        val pairedDevices: MutableList<BluetoothDeviceModel> =
            ArrayList<BluetoothDeviceModel>()
        pairDevices(pairedDevices)
        mutablePairingResult.postValue(
            BluetoothDevicesState(
                state = BluetoothDevicesState.State.SUCCEEDED,
                devices = pairedDevices
            )
        )
    }
}
