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
        /** Connected, read from the saved device. */
        CONNECTED,
        /** The connection failed or dropped: show the error and scan again. */
        FAILED,
        /** Connected to the requested device. */
        SUCCEEDED,
        /** Disconnected on request: scan again. */
        DISCONNECTED
    }
}
