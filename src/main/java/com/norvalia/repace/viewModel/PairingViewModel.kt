package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.BluetoothDevicesState
import app.viewmodel.callbacks.IsBleConnectedJob
import app.viewmodel.callbacks.SubmitDeviceListJob
import app.viewmodel.callbacks.connectBleDeviceJob
import com.norvalia.repace.model.BluetoothDeviceModel
import coroutines.asSuspendBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * State of the pairing screen: the listed devices and the last scan state, which PairingActivity
 * renders. The app.viewmodel.callbacks jobs build each state.
 */
class PairingViewModel : BaseViewModel() {

    /** The devices on the list; replaced as a whole by [pairDevices]. */
    @JvmField
    val devices: MutableList<BluetoothDeviceModel> = ArrayList()

    val mutablePairingResult = MutableLiveData<BluetoothDevicesState>()
    val handleScanState: LiveData<BluetoothDevicesState> = mutablePairingResult

    /** Replaces [devices] with [list], on the IO dispatcher. */
    suspend fun pairDevices(list: List<BluetoothDeviceModel>) {
        withContext(Dispatchers.IO, SubmitDeviceListJob(this, list, null).asSuspendBlock())
    }

    /** True when the sensor BleService is connected to is one of [list]. */
    suspend fun isBleConnected(list: List<BluetoothDeviceModel>): Boolean = IsBleConnectedJob(list)()

    /** Marks the device at [macAddress] as connecting and publishes the list. */
    suspend fun connectBleDevice(macAddress: String) {
        connectBleDeviceJob(viewModelScope, this, macAddress)
    }
}
