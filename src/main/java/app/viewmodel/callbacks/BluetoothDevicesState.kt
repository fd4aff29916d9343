package app.viewmodel.callbacks

import com.norvalia.repace.model.BluetoothDeviceModel

/**
 * A scan state and device list published together; pending starts false and can change after
 * construction.
 */
class BluetoothDevicesState(
    @JvmField val state: State,
    @JvmField val devices: List<BluetoothDeviceModel>
) {
    /** True while a listed device is the connected sensor; other devices then cannot connect. */
    @JvmField
    var pending = false

    /**
     * PairingActivity picks its HandleScanState1..7 handler by ordinal, so the order matters.
     */
    enum class State {
        /** The connected device was looked up: show the list and scan. */
        SCAN,
        /** A scan found a device. */
        DEVICE_FOUND,
        /** A connect was requested. */
        CONNECTING,
        /** Connected without an address in the broadcast; the device is read from the saved one. */
        CONNECTED,
        /** A device dropped or failed to connect without a user request: show the error, scan again. */
        FAILED,
        /** Connected to the requested device. */
        SUCCEEDED,
        /** Disconnected on request or without an address: scan again. */
        DISCONNECTED
    }
}
