/*
 * Runs one deferred BLE step chosen by kind: kind 0 clears the service's retry count and
 * reconnects, and any other kind starts service discovery on the given GATT.
 */
package ble

import android.bluetooth.BluetoothGatt
import timber.log.Timber

import com.norvalia.repace.service.ble.BleService

class BleAction(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val svc = target as BleService
                svc.retryCount = 0
                svc.reconnect()
            }
            else -> {
                val gatt = target as BluetoothGatt
                Timber.d("discoverServices: $gatt")
                gatt.discoverServices()
            }
        }
    }
}
