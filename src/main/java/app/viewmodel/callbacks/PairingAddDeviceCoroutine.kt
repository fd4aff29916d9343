package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel
import com.norvalia.repace.model.DeviceInfoModel
import com.norvalia.repace.viewModel.PairingViewModel

/**
 * BLE 장치 추가 코루틴 (중복 방어 포함)
 * 새 장치는 목록에 추가하고, 이미 있으면 연결 상태를 0으로 되돌립니다.
 * 두 번째 값이 true면 바뀐 것이 없어 건너뜁니다.
 */
suspend fun PairingAddDeviceCoroutine(
    viewModel: PairingViewModel,
    deviceInfo: DeviceInfoModel
): Pair<MutableList<BluetoothDeviceModel>, Boolean> {
    var devices = viewModel.devices.toMutableList()
    // exists becomes the returned skip flag and ends true only when nothing changed.
    var exists = devices.any { it.MACAddress == deviceInfo.address }
    if (!exists) {
        devices.add(BluetoothDeviceModel.fromBle(deviceInfo))
    } else {
        val updated = devices.map { item ->
            if (item.MACAddress == deviceInfo.address && item.connectStatus != 0) {
                item.connectStatus = 0
                exists = false
            }
            item
        }
        devices = updated.toMutableList()
    }
    return Pair(devices, exists)
}
