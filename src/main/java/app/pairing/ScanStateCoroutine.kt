/*
 * Applies a new BluetoothDevicesState: refreshes the adapter, re-enables connecting, shows the
 * error message dialog and restarts scanning.
 */
package app.pairing

import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.R
import app.viewmodel.callbacks.BluetoothDevicesState

/** 스캔 중 콜백 상태 업데이트 코루틴 */
class ScanStateCoroutine(
    private val activity: PairingActivity,
    private val scanResult: BluetoothDevicesState
) {

    operator fun invoke() {

        with(activity.scanResultAdapter) {
            setDevices(scanResult.devices)
            connectDisabled = false
            clearConnecting()
        }

        // List visibility follows the device count from the same state.
        PairingActivity.setListVisibility(activity, scanResult.devices.size)
        val message = activity.getString(R.string.msg_connect_ble_device_error)
        activity.showMessageDialog(contentText = message)
        PairingActivity.startScan(activity)
    }
}
