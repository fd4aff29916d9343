package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import api.RepositoryRequestTask
import app.base.BaseViewModel
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.model.DeviceVersionInfo
import device.DeviceHelper
import kotlin.reflect.KClass

class RepaceDeviceViewModel(
    private val repository: RepositoryRequestTask,
    private val deviceUseCase: RepositoryRequestTask
) : BaseViewModel() {

    private val versionResult = MutableLiveData<Pair<DeviceVersionInfo, String>>()
    val versionResultView = versionResult

    private val statusResult = MutableLiveData<Boolean>()
    val statusResultView = statusResult

    private val sharedEvents = DeviceHelper()

    /**
     * A null info posts nothing, so neither status nor version observers are notified.
     */
    fun postDeviceVersion(info: DeviceVersionInfo?) {
        if (info != null) {
            val prefs = RepaceApplication.instance.defaultSharePrefs
            // Typed preference lookup, resolved here for a String value
            val type: KClass<*> = String::class
            // type is fixed to String::class, so only the String branch runs. A missing version
            // yields an empty string.
            val version: String = when (type) {
                String::class -> prefs.getString("REPACE_VERSION", "") as String
                Int::class -> prefs.getInt("REPACE_VERSION", -1) as String
                Boolean::class -> prefs.getBoolean("REPACE_VERSION", false) as String
                Float::class -> prefs.getFloat("REPACE_VERSION", -1.0F) as String
                Long::class -> prefs.getLong("REPACE_VERSION", -1L) as String
                Double::class -> (prefs.getString("REPACE_VERSION", "-1.0")?.toDoubleOrNull() ?: -1.0) as String
                else -> throw UnsupportedOperationException("Not yet implemented")
            }
            statusResult.j(true)
            // The version is paired with the device info so observers receive both in one value.
            versionResult.j(Pair(info, version))
        }
    }

}
