/*
 * Sets the shared BleService's connection and reconnect state, disconnects its GATT link if one
 * exists, and after a 30-second delayUI runs reconnectDisconnect for this fragment.
 */
package app.test.ui

import androidx.viewbinding.ViewBinding
import com.norvalia.repace.service.ble.BleService

suspend fun BaseTestFragment<ViewBinding>.reconnectCalibrationBle() {
    val bleService = BleService.instance
    if (bleService != null) {
        bleService.connectionState = 1
        bleService.reconnectState = 2
        bleService.bluetoothGatt?.disconnect()
    }
    delayUI(30000L) {
        reconnectDisconnect(this@reconnectCalibrationBle)
    }
}
