package app.viewmodel.callbacks

import com.norvalia.repace.model.DeviceInfoModel
import com.norvalia.repace.viewModel.PairingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * BLE 장치 수신 코루틴
 *
 * [처리]
 * 1. 백그라운드에서 장치 목록 갱신 (중복 방어 포함)
 * 2. 변경이 있으면 페어링 처리 후 LiveData 업데이트
 */
suspend fun PairingReceiveCoroutine(viewModel: PairingViewModel, deviceInfo: DeviceInfoModel) {
    coroutineScope {
        // The list update runs on IO; pairing and posting resume in the caller's context.
        val (updated, skipped) = async(Dispatchers.IO) {
            PairingAddDeviceCoroutine(viewModel, deviceInfo)
        }.await()
        // If nothing changed, skip both pairing and posting.
        if (skipped) return@coroutineScope
        viewModel.pairDevices(updated)
        viewModel.mutablePairingResult.value = BluetoothDevicesState(BluetoothDevicesState.State.DEVICE_FOUND, updated).let { state ->
            state.pending = viewModel.isBleConnected(updated)
            state
        }
    }
}
