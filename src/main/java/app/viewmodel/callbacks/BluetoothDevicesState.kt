package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel

/**
 * A state code and device list published together; pending starts false and can change after
 * construction.
 */
class BluetoothDevicesState(
    val state: Int,
    val devices: List<BluetoothDeviceModel>
) {
    var pending  = false
}
