/*
 * Handles dropping a BLE device: marks the disconnect as manual on the activity and the running
 * BleService, clears the stored device entries, then disconnects GATT, broadcasts the disconnect
 * for the address and closes the service.
 */
package app.pairing

import android.os.Bundle
import com.google.gson.Gson
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.R
import database.AppPreferences
import views.setTextColorRes
import helpers.prefs
import helpers.putString

/** 기기 연결 해제/forget 처리 (BleService 연결 끊기 + 저장된 기기 정보 초기화) */
class DeviceForgetHandler(private val activity: PairingActivity) : ((String) -> Unit) {

    override fun invoke(macAddress: String) {
        activity.manualDisconnect = true
        activity.binding.tvTitleStatus.text = activity.getString(R.string.pairing_repace_device)
        activity.binding.tvTitleStatus.setTextColorRes(R.color.colorTextPrimary)
        val service: BleService? = BleService.instance
        // With no running BleService, only the activity flag and title text change.
        if (service != null) {
            // These flags are the reverse of what the connect handler sets, and are in place
            // before disconnectGatt runs.
            service.autoReconnect = false
            service.manualDisconnect = true
            val gson: Gson = AppPreferences.gson
            // Both saved-device keys are overwritten with empty strings, not removed.
            prefs().putString("SAVEDEVICE", "")
            prefs().putString("SAVEDEVICE_NAME", "")
            service.disconnectGatt()
            service.broadcast(
                Bundle().apply { putString("data", macAddress) },
                "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED"
            )
            // close() runs last, after the disconnected broadcast.
            service.close()
        }
    }
}
