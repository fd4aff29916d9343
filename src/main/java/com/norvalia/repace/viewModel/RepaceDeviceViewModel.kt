package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import event.Event
import api.RepositoryRequestTask
import app.base.BaseViewModel
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.model.DeviceVersionInfo
import device.DeviceHelper

class RepaceDeviceViewModel internal constructor(
    private val repository: RepositoryRequestTask,
    /** Fetches the latest sensor firmware; its result goes to RepaceDeviceResultHandler. */
    internal val deviceStatusUseCase: RepositoryRequestTask
) : BaseViewModel() {

    private val versionResult = MutableLiveData<Pair<DeviceVersionInfo, String>>()
    val versionResultView = versionResult

    /** True when the server's firmware is newer than the sensor's. */
    private val statusResult = MutableLiveData<Boolean>()
    val statusResultView = statusResult

    /** The sensor's battery level broadcasts. */
    val sharedEvents = DeviceHelper()

    /** Each battery level broadcast once, for the header of the update screen. */
    val batteryLevel: LiveData<Event<Int>> = sharedEvents.map { Event(it) }

    /**
     * A null info posts nothing, so neither status nor version observers are notified.
     */
    fun postDeviceVersion(info: DeviceVersionInfo?) {
        if (info != null) {
            val prefs = RepaceApplication.instance.defaultSharePrefs
            // BleService stores the sensor's version; empty until the sensor has reported it.
            val version: String = prefs.getString("REPACE_VERSION", "") ?: ""
            statusResult.value = isNewerVersion(info.version, version)
            // The version is paired with the device info so observers receive both in one value.
            versionResult.value = Pair(info, version)
        }
    }

    /**
     * Compares dotted versions number by number ("1.0.10" is newer than "1.0.9"); a missing part
     * counts as 0. An empty sensor version is never older.
     */
    private fun isNewerVersion(latest: String, current: String): Boolean {
        if (current.isEmpty()) return false
        val a = latest.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }
}
