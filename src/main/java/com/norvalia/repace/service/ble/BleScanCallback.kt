/*
 * Filters Bluetooth LE scan results down to named devices whose name contains "REPACE" and
 * rebroadcasts each match through the owning BleService. The broadcast carries the device address
 * and name as a DeviceInfoModel, so receivers of ACTION_GATT_SCAN_RESULT get one broadcast per
 * matching scan result, repeats included.
 */
package com.norvalia.repace.service.ble

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import com.norvalia.repace.model.DeviceInfoModel
import logging.Logger

@SuppressLint("MissingPermission")
class BleScanCallback(private val service: BleService) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        val device = result?.device
        // Unnamed devices are dropped, and the match is case-sensitive: "Repace-01" is skipped.
        if (device?.name != null) {
            val deviceName = device.name
            val deviceAddress = device.address
            Logger.log("onScanResult::devices Name:: ${device.name} devices Address:: ${device.address} callbackType:: $callbackType")

            if (deviceName.contains("REPACE")) {
                val intent = Intent("com.norvalia.repace.service.ble.ACTION_GATT_SCAN_RESULT")
                intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", DeviceInfoModel(deviceAddress, deviceName))
                service.sendBroadcast(intent)
            }
        }
    }
}
