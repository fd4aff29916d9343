package ble

import android.bluetooth.BluetoothGatt

import com.norvalia.repace.service.ble.BleService

class BleAction(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The target must match the kind: a BleService for 0, a BluetoothGatt otherwise,
                // or the cast throws.
                val svc = target as BleService
                svc.t = 0
                BleService.b(svc)
            }
            else -> {
                val gatt = target as BluetoothGatt
                ih.a_2.a.a("discoverServices: $gatt")
                gatt.discoverServices()
            }
        }
    }
}
