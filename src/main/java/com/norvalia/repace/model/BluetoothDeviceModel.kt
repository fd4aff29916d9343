/*
 * Holds a device's name and address. macAddress is a second name for MACAddress, and fromBle
 * builds one from a DeviceInfoModel with connectStatus 0.
 */
package com.norvalia.repace.model

data class BluetoothDeviceModel(
    var name: String,
    var MACAddress: String,
    var connectStatus: Int = 0
) {
    var macAddress: String
        get() = MACAddress
        set(value) {
            MACAddress = value
        }

    companion object {
        fun fromBle(device: DeviceInfoModel): BluetoothDeviceModel =
            BluetoothDeviceModel(device.name, device.address)
    }
}
