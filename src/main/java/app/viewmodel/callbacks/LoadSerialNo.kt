package app.viewmodel.callbacks

import database.AppPreferences

/**
 * the serial number is the second "_"-separated part of the device id
 */
fun loadSerialNo(): String {
    // For "a_b_c" this gives "b"; an id without "_" gives an empty string.
    val splinted = AppPreferences.getDeviceName().split("_")
    return if (splinted.size > 1) splinted[1] else ""
}
