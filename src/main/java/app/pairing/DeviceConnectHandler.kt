package app.pairing

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.R
import views.setTextColorRes
import kotlinx.coroutines.launch

/** 기기 연결 시도 처리 (ViewModel 연결 요청 + BleService 재연결 설정) */
class DeviceConnectHandler(private val activity: PairingActivity) : ((String) -> Unit) {

    override fun invoke(macAddress: String) {
        // Marks this as a user-requested connect on both the activity and the service.
        activity.manualDisconnect = false
        activity.binding.tvTitleStatus.text = activity.getString(R.string.pairing_repace_device)
        activity.binding.tvTitleStatus.setTextColorRes(R.color.colorTextPrimary)
        val viewModel = activity.viewModel
        // The connect request runs asynchronously, so the service handling below does not wait for
        // it.
        viewModel.viewModelScope.launch {
            viewModel.connectBleDevice(macAddress)
        }

        // Without a running service instance, only the view-model request is made.
        val service: BleService? = BleService.instance
        if (service != null) {
            service.autoReconnect = true
            service.manualDisconnect = false
            // When the connection cannot be started, autoReconnect is switched back off and a
            // disconnected broadcast for this address is sent.
            if (!service.connect(macAddress)) {
                service.autoReconnect = false
                service.broadcast(
                    Bundle().apply { putString("data", macAddress) },
                    "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED"
                )
            }
        }
    }
}
