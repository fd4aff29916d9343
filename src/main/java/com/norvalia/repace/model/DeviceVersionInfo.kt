/*
 * Groups three version strings for a device: overall, BLE and MCU.
 */
package com.norvalia.repace.model

data class DeviceVersionInfo(
    var version: String,
    var ble: String,
    var mcu: String
)
