/*
 * Download callback that waits until both firmware files named in the device version info have
 * finished, then switches the BLE service into OTA mode. The two flags persist across onComplete
 * calls, so the files may finish in either order. Progress and error reports are ignored.
 */
package app.ixrotia

import app.transfer.FileDownloader
import com.norvalia.repace.features.update.DeviceUpdateFragment
import com.norvalia.repace.model.DeviceVersionInfo
import com.norvalia.repace.service.ble.BleService

class OtaVersionChecker(private val info: DeviceVersionInfo, private val fragment: DeviceUpdateFragment) : FileDownloader.DownloadCallback {
    private var mcuMatched = false
    private var bleMatched = false

    override fun onComplete(version: String) {
        // If mcu and ble carry the same version, one completion sets both flags.
        if (this.info.mcu == version) {
            this.mcuMatched = true
        }
        if (this.info.ble == version) {
            this.bleMatched = true
        }
        if (this.mcuMatched && this.bleMatched) {
            // Both firmware files are ready: switch the device into OTA mode.
            BleService.updateState = "change_ota_mode"
            val bleService = BleService.instance
            // With no BleService instance nothing is written, but updateState has already changed.
            if (bleService != null) {
                bleService.write(byteArrayOf(10, 11, 12, 15, 1, -1, 1))
            }
        }
    }

    override fun onProgress() {}

    override fun onError() {}
}
