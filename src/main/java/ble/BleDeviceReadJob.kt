package ble

import com.norvalia.repace.model.BluetoothDeviceModel
import database.AppPreferences

/**
 * Reads the saved sensor: the address and name BleService stores as SAVEDEVICE and
 * SAVEDEVICE_NAME when a link comes up. The address is empty when no sensor is saved.
 */
class BleDeviceReadJob {
    operator fun invoke(): BluetoothDeviceModel {
        val prefs = AppPreferences.defaultPrefs()
        return BluetoothDeviceModel(
            name = prefs.getString("SAVEDEVICE_NAME", "") ?: "",
            MACAddress = prefs.getString("SAVEDEVICE", "") ?: ""
        )
    }
}
