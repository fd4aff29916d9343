package com.norvalia.repace.service.ble

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ble.BleAction
import ble.BleTask
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.model.RepaceStatus
import database.AppPreferences
import java.io.File
import java.util.UUID
import logging.Logger

/**
 * Started service that holds the one GATT link to the REPACE sensor, a Nordic UART Service
 * (NUS) peripheral. It connects by address, enables notifications on TX, writes command frames
 * to RX and turns notification frames into broadcasts (see [onFrame] for the frame format).
 * Scanning is done by the pairing screen with [bluetoothAdapter] and [bleScanCallback].
 */
@SuppressLint("MissingPermission")
class BleService : Service() {

    companion object {
        private const val ACTION_GATT_CONNECTED = "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED"
        private const val ACTION_GATT_DISCONNECTED = "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED"
        private const val ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
        private const val ACTION_STOP_SERVICES_BLE = "com.norvalia.repace.service.ble.ACTION_STOP_SERVICES_BLE"
        private const val EXTRA_TYPE = "com.example.bluetooth.le.TYPE_DATA"
        private const val EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA"

        private val UART_SERVICE_UUID: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        private val RX_CHAR_UUID: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        private val TX_CHAR_UUID: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        private val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private val MAGIC = byteArrayOf(0x0A, 0x0B, 0x0C, 0x0F)
        /** MAGIC, LEN and CODE. */
        private const val HEADER_SIZE = 6

        private const val CODE_STATUS_VERSION = 0x01
        private const val CODE_BATTERY_LEVEL = 0x02
        private const val CODE_MEASURE_DATA = 0x03
        private const val CODE_END_OF_MEASURE_DATA = 0x04
        private const val CODE_GAIN_DATA = 0x05
        private const val CODE_ERROR = 0x06
        private const val CODE_MAIN_CHUNK = 0xA0
        private const val CODE_MAIN_FINISH = 0xB0
        private const val CODE_MODULE_CHUNK = 0x20
        private const val CODE_MODULE_FINISH = 0x30

        private const val MEASURE_PAYLOAD_SIZE = 50
        /** Firmware bytes per OTA frame; with the index it makes a 136-byte frame. */
        private const val UPDATE_CHUNK_SIZE = 128
        private const val REQUESTED_MTU = 247

        private const val STATE_DISCONNECTED = 0
        private const val STATE_CONNECTING = 1
        private const val STATE_CONNECTED = 2

        private const val DISCOVER_DELAY_MS = 600L
        private const val MAX_QUICK_RETRIES = 3
        private const val RETRY_DELAY_MS = 1000L
        private const val RESTART_DELAY_MS = 10000L

        /** The running service, or null. */
        @Volatile
        var instance: BleService? = null
            private set

        /** OTA step shared with the update screens: "none", "change_ota_mode" or "update_error". */
        @Volatile
        var updateState: String = "none"

        /** MCU firmware chunks, sent with codes 0xA0 and 0xB0. */
        @Volatile
        var mainUpdateData: List<ByteArray>? = null

        /** BLE-module firmware chunks, sent with codes 0x20 and 0x30. */
        @Volatile
        var moduleUpdateData: List<ByteArray>? = null

        fun start(context: Context) {
            context.startService(Intent(context, BleService::class.java))
        }

        /** Reads dir/fileName into chunks of [UPDATE_CHUNK_SIZE] bytes; null when it cannot be read. */
        fun loadUpdateData(dir: String, fileName: String): List<ByteArray>? {
            val bytes = try {
                File(dir, fileName).readBytes()
            } catch (e: Exception) {
                Logger.error("loadUpdateData $fileName: ${e.message}")
                return null
            }
            return (bytes.indices step UPDATE_CHUNK_SIZE).map {
                bytes.copyOfRange(it, minOf(it + UPDATE_CHUNK_SIZE, bytes.size))
            }
        }

        /** One frame: MAGIC, payload length, code, payload (see [onFrame]). */
        fun buildPacket(code: Int, payload: ByteArray): ByteArray {
            require(payload.size <= 0xFF) { "payload too long: ${payload.size}" }
            return MAGIC + byteArrayOf(payload.size.toByte(), code.toByte()) + payload
        }
    }

    /** 0 disconnected, 1 connecting, 2 connected with notifications on. */
    @Volatile
    var connectionState = STATE_DISCONNECTED

    /** 2 marks the next disconnect as planned: it is followed by a reconnect and not broadcast. */
    @Volatile
    var reconnectState = 0

    /** Reconnect to the device after a drop the user did not ask for. */
    @Volatile
    var autoReconnect = true

    /** Set when the user disconnected; no reconnect follows while it is set. */
    @Volatile
    var manualDisconnect = false

    /** Quick reconnect attempts since the last connection or restart. */
    @Volatile
    var retryCount = 0

    @Volatile
    var bluetoothGatt: BluetoothGatt? = null
        private set

    private val adapterData = MutableLiveData<BluetoothAdapter>()
    val bluetoothAdapter: LiveData<BluetoothAdapter> = adapterData

    val bleScanCallback: LiveData<ScanCallback> = MutableLiveData(BleScanCallback(this))

    private val handler = Handler(Looper.getMainLooper())

    /** Address of the device being connected or connected; the saved device when null. */
    @Volatile
    private var deviceAddress: String? = null

    private val writeQueue = ArrayDeque<ByteArray>()
    private var writing = false

    /** True from the MTU request until its answer; the answer then enables notifications. */
    @Volatile
    private var awaitingMtu = false

    /** Notification bytes not yet forming a whole frame; cleared when the link changes. */
    private var pending = ByteArray(0)

    override fun onCreate() {
        super.onCreate()
        instance = this
        val manager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        manager?.adapter?.let { adapterData.value = it }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP_SERVICES_BLE) {
            close()
            stopSelf()
            return START_NOT_STICKY
        }
        // Each start tries the saved device when no link is up or under way.
        if (connectionState == STATE_DISCONNECTED) reconnect()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        close()
        if (instance === this) instance = null
        super.onDestroy()
    }

    /**
     * Connects to [address] unless it is already connected or connecting. Returns false when the
     * connection could not be started (no adapter, bad address, no permission).
     */
    fun connect(address: String): Boolean {
        val adapter = bluetoothAdapter.value ?: return false
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return false
        val current = bluetoothGatt
        if (current != null && current.device.address == address && connectionState != STATE_DISCONNECTED) {
            return true
        }
        current?.close()
        resetLink()
        deviceAddress = address
        return try {
            connectionState = STATE_CONNECTING
            bluetoothGatt = adapter.getRemoteDevice(address)
                .connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            bluetoothGatt != null
        } catch (e: SecurityException) {
            Logger.error("connect $address: ${e.message}")
            connectionState = STATE_DISCONNECTED
            false
        }
    }

    /** Connects again to the last or saved device, unless reconnecting is off. */
    fun reconnect() {
        val address = deviceAddress ?: savedAddress()
        if (!autoReconnect || manualDisconnect || address.isEmpty()) return
        Logger.log("reconnect $address")
        connect(address)
    }

    /** Drops the link; the disconnect arrives through the GATT callback. */
    fun disconnectGatt() {
        bluetoothGatt?.disconnect()
    }

    /** Closes the link at once and cancels pending reconnects and update steps. No broadcast. */
    fun close() {
        handler.removeCallbacksAndMessages(null)
        bluetoothGatt?.close()
        bluetoothGatt = null
        connectionState = STATE_DISCONNECTED
        resetLink()
    }

    /** Sends [bundle] as the extras of an [action] broadcast within this app. */
    fun broadcast(bundle: Bundle, action: String) {
        sendBroadcast(Intent(action).putExtras(bundle).setPackage(packageName))
    }

    /** Queues [data] for RX; false when not connected. Writes go out one at a time. */
    fun write(data: ByteArray): Boolean {
        if (connectionState != STATE_CONNECTED) return false
        synchronized(writeQueue) { writeQueue.addLast(data) }
        writeNext()
        return true
    }

    /** Sends [mainUpdateData] then [moduleUpdateData], one chunk per acknowledgement. */
    fun startUpdate() {
        if (mainUpdateData == null || moduleUpdateData == null) {
            broadcastData("TYPE_ERROR") { putString(EXTRA_DATA, "DEVICE_UPDATE_ERROR") }
            return
        }
        sendMainChunk(0)
    }

    /** Writes one firmware chunk: [code], then [index] as 2 bytes big-endian, then the chunk. */
    fun sendUpdateChunk(code: Int, index: Int, chunk: ByteArray) {
        write(buildPacket(code, byteArrayOf((index shr 8).toByte(), index.toByte()) + chunk))
    }

    /** Sends MCU chunk [index], or the MCU finish frame past the last one. */
    fun sendMainChunk(index: Int) {
        handler.post(BleTask(index, this, 0))
    }

    /** Sends module chunk [index], or the module finish frame past the last one. */
    fun sendModuleChunk(index: Int) {
        handler.post(BleTask(index, this, 1))
    }

    /** Broadcasts the share of frames sent, 0 to 100, for the frame [code] with [index]. */
    fun reportUpdateProgress(code: Int, index: Int) {
        val mainSize = mainUpdateData?.size ?: 0
        val total = mainSize + (moduleUpdateData?.size ?: 0)
        if (total == 0) return
        val done = when (code) {
            CODE_MAIN_CHUNK -> index
            CODE_MAIN_FINISH -> mainSize
            CODE_MODULE_CHUNK -> mainSize + index
            else -> total
        }
        broadcastData("DEVICE_UPDATE_PROGRESS") { putFloat(EXTRA_DATA, done * 100f / total) }
    }

    private fun savedAddress(): String =
        AppPreferences.defaultPrefs().getString("SAVEDEVICE", "") ?: ""

    private fun resetLink() {
        synchronized(writeQueue) {
            writeQueue.clear()
            writing = false
        }
        pending = ByteArray(0)
    }

    private fun broadcastData(type: String, putData: Bundle.() -> Unit) {
        broadcast(Bundle().apply { putString(EXTRA_TYPE, type); putData() }, ACTION_DATA_AVAILABLE)
    }

    private fun broadcastState(action: String, address: String) {
        broadcast(Bundle().apply { putString("data", address) }, action)
    }

    private fun writeNext() {
        synchronized(writeQueue) {
            while (!writing) {
                val next = writeQueue.removeFirstOrNull() ?: return
                writing = writeRx(next)
                if (!writing) Logger.error("write failed, frame dropped")
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun writeRx(data: ByteArray): Boolean {
        val gatt = bluetoothGatt ?: return false
        val rx = gatt.getService(UART_SERVICE_UUID)?.getCharacteristic(RX_CHAR_UUID) ?: return false
        val type = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(rx, data, type) == BluetoothGatt.GATT_SUCCESS
        } else {
            rx.writeType = type
            rx.value = data
            gatt.writeCharacteristic(rx)
        }
    }

    @Suppress("DEPRECATION")
    private fun enableNotifications(gatt: BluetoothGatt): Boolean {
        val tx = gatt.getService(UART_SERVICE_UUID)?.getCharacteristic(TX_CHAR_UUID) ?: return false
        if (!gatt.setCharacteristicNotification(tx, true)) return false
        val ccc = tx.getDescriptor(CCC_DESCRIPTOR_UUID) ?: return false
        val value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(ccc, value) == BluetoothGatt.GATT_SUCCESS
        } else {
            ccc.value = value
            gatt.writeDescriptor(ccc)
        }
    }

    private fun onReady(gatt: BluetoothGatt) {
        val address = gatt.device.address
        connectionState = STATE_CONNECTED
        retryCount = 0
        reconnectState = 0
        val name = try {
            gatt.device.name ?: ""
        } catch (e: SecurityException) {
            ""
        }
        AppPreferences.defaultPrefs().edit()
            .putString("SAVEDEVICE", address)
            .putString("SAVEDEVICE_NAME", name)
            .apply()
        broadcastState(ACTION_GATT_CONNECTED, address)
    }

    private fun onDisconnected(gatt: BluetoothGatt, status: Int) {
        val address = gatt.device.address
        Logger.log("disconnected $address status $status")
        gatt.close()
        if (bluetoothGatt !== gatt) return
        val wasConnected = connectionState == STATE_CONNECTED
        bluetoothGatt = null
        connectionState = STATE_DISCONNECTED
        awaitingMtu = false
        resetLink()
        if (reconnectState == 2) {
            reconnectState = 0
            handler.post { reconnect() }
            return
        }
        // Failed quick retries are not broadcast again.
        if (wasConnected || retryCount == 0) broadcastState(ACTION_GATT_DISCONNECTED, address)
        if (!autoReconnect || manualDisconnect) return
        if (retryCount < MAX_QUICK_RETRIES) {
            retryCount++
            handler.postDelayed({ reconnect() }, RETRY_DELAY_MS)
        } else {
            // Starts a new round of quick retries later.
            handler.postDelayed(BleAction(0, this), RESTART_DELAY_MS)
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // The delay lets a bonded link finish its security exchange before discovery.
                handler.postDelayed(BleAction(1, gatt), DISCOVER_DELAY_MS)
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                onDisconnected(gatt, status)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS || gatt.getService(UART_SERVICE_UUID) == null) {
                Logger.error("no UART service, status $status")
                gatt.disconnect()
                return
            }
            // A larger MTU lets a frame fit one packet; without it frames are split, so a
            // refused request goes straight on to notifications.
            awaitingMtu = gatt.requestMtu(REQUESTED_MTU)
            if (!awaitingMtu && !enableNotifications(gatt)) gatt.disconnect()
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            Logger.log("mtu $mtu status $status")
            // MTU changes the sensor starts itself are only logged.
            if (!awaitingMtu) return
            awaitingMtu = false
            if (!enableNotifications(gatt)) gatt.disconnect()
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.uuid != CCC_DESCRIPTOR_UUID) return
            if (status == BluetoothGatt.GATT_SUCCESS) onReady(gatt) else gatt.disconnect()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) Logger.error("write status $status")
            synchronized(writeQueue) { writing = false }
            writeNext()
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            if (characteristic.uuid == TX_CHAR_UUID) onNotification(value)
        }

        @Deprecated("Called instead of the value overload before API 33")
        @Suppress("DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && characteristic.uuid == TX_CHAR_UUID) {
                onNotification(characteristic.value ?: return)
            }
        }
    }

    /** Appends notification bytes and handles every whole frame; a frame may span notifications. */
    private fun onNotification(value: ByteArray) {
        var buf = pending + value
        while (true) {
            val start = indexOfMagic(buf)
            if (start < 0) {
                // Keeps a tail that may be the start of a split MAGIC.
                buf = buf.copyOfRange(maxOf(0, buf.size - (MAGIC.size - 1)), buf.size)
                break
            }
            if (buf.size - start < HEADER_SIZE) {
                buf = buf.copyOfRange(start, buf.size)
                break
            }
            val end = start + HEADER_SIZE + (buf[start + 4].toInt() and 0xFF)
            if (buf.size < end) {
                buf = buf.copyOfRange(start, buf.size)
                break
            }
            onFrame(buf.copyOfRange(start, end))
            buf = buf.copyOfRange(end, buf.size)
        }
        pending = buf
    }

    private fun indexOfMagic(buf: ByteArray): Int {
        for (i in 0..buf.size - MAGIC.size) {
            if (buf[i] == MAGIC[0] && buf[i + 1] == MAGIC[1] && buf[i + 2] == MAGIC[2] && buf[i + 3] == MAGIC[3]) return i
        }
        return -1
    }

    /**
     * Frame format, both ways (app writes to RX 6E400002, sensor notifies on TX 6E400003):
     *
     *   0A 0B 0C 0F | LEN | CODE | PAYLOAD (LEN bytes)
     *
     * Multi-byte numbers are big-endian and unsigned. A frame may be split over several
     * notifications and several frames may share one.
     *
     * App to sensor:
     *   FF  mode     [01] = reboot into OTA mode (full frame 0A 0B 0C 0F 01 FF 01)
     *   05  gain             [gain] = set the gain (0: the sensor picks it, ble.GainRequestBlock);
     *                        [] = report the gain (ble.GainResultBlock), answered by a 05 frame
     *   A0  MCU chunk        [index u16][up to 128 firmware bytes]
     *   B0  MCU finish       [00]
     *   20  module chunk     [index u16][up to 128 firmware bytes]
     *   30  module finish    [00]
     *
     * Sensor to app (each becomes an ACTION_DATA_AVAILABLE broadcast, TYPE_DATA as named):
     *   01  status/version   [mode][v1][v2]...  mode 00 = "NORMAL_MODE", 01 = "OTA_MODE";
     *                        version bytes are joined with dots ("1.0.2.0.3") and saved as
     *                        REPACE_VERSION -> TYPE_STATUS_VERSION, RepaceStatus(mode)
     *   02  battery          [percent]  saved as BATTERY_LEVEL -> TYPE_BATTERY_LEVEL, Int
     *   03  measure          50 bytes: sequence u32 | channel1..4, 4 x u16 each |
     *                        rSO2 u16 in tenths | accel 3 x u16 | gyro 3 x u16
     *                        -> TYPE_MEASURE_DATA, RepaceMeasure (data = payload, rawData = frame)
     *   04  end of measure   [total u32] -> TYPE_END_OF_MEASURE_DATA_WITH_TOTAL_SIZE, Int
     *   05  gain             [gain bytes] -> TYPE_GAIN_DATA, ByteArray
     *   06  error            [code]  01 -> TYPE_ERROR "DEVICE_UPDATE_ERROR", else "DEVICE_ERROR"
     *   A0 B0 20 30  ack     [index u16][status]  status 00 = OK: the next chunk or stage is
     *                        sent; after 30 -> TYPE_DEVICE_UPDATE "MODULE_UPDATE_FINISHED".
     *                        Any other status -> TYPE_ERROR "DEVICE_UPDATE_ERROR".
     * While an update runs the service also broadcasts "DEVICE_UPDATE_PROGRESS", a Float 0..100
     * of the frames sent.
     */
    private fun onFrame(frame: ByteArray) {
        val code = frame[5].toInt() and 0xFF
        val payload = frame.copyOfRange(HEADER_SIZE, frame.size)
        when (code) {
            CODE_STATUS_VERSION -> {
                if (payload.isEmpty()) return
                val status = when (payload[0].toInt()) {
                    0 -> "NORMAL_MODE"
                    1 -> "OTA_MODE"
                    else -> "UNKNOWN_MODE"
                }
                if (payload.size > 1) {
                    val version = payload.drop(1).joinToString(".") { (it.toInt() and 0xFF).toString() }
                    AppPreferences.defaultPrefs().edit().putString("REPACE_VERSION", version).apply()
                }
                broadcastData("TYPE_STATUS_VERSION") { putSerializable(EXTRA_DATA, RepaceStatus(status)) }
            }
            CODE_BATTERY_LEVEL -> {
                if (payload.isEmpty()) return
                val level = payload[0].toInt() and 0xFF
                AppPreferences.defaultPrefs().edit().putInt("BATTERY_LEVEL", level).apply()
                broadcastData("TYPE_BATTERY_LEVEL") { putInt(EXTRA_DATA, level) }
            }
            CODE_MEASURE_DATA -> {
                if (payload.size < MEASURE_PAYLOAD_SIZE) {
                    Logger.error("short measure frame ${payload.size}")
                    return
                }
                fun part(from: Int, to: Int) = ArrayList(payload.copyOfRange(from, to).toList())
                val measure = RepaceMeasure(
                    sequence = part(0, 4),
                    channel1 = part(4, 12),
                    channel2 = part(12, 20),
                    channel3 = part(20, 28),
                    channel4 = part(28, 36),
                    rSO2 = part(36, 38),
                    accel = part(38, 44),
                    gyro = part(44, 50),
                    data = ArrayList(payload.toList()),
                    rawData = frame
                )
                broadcastData("TYPE_MEASURE_DATA") { putSerializable(EXTRA_DATA, measure) }
            }
            CODE_END_OF_MEASURE_DATA -> {
                val total = if (payload.size >= 4) {
                    payload.take(4).fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }
                } else 0
                broadcastData("TYPE_END_OF_MEASURE_DATA_WITH_TOTAL_SIZE") { putInt(EXTRA_DATA, total) }
            }
            CODE_GAIN_DATA -> broadcastData("TYPE_GAIN_DATA") { putByteArray(EXTRA_DATA, payload) }
            CODE_ERROR -> {
                val error = if (payload.firstOrNull()?.toInt() == 1) "DEVICE_UPDATE_ERROR" else "DEVICE_ERROR"
                broadcastData("TYPE_ERROR") { putString(EXTRA_DATA, error) }
            }
            CODE_MAIN_CHUNK, CODE_MAIN_FINISH, CODE_MODULE_CHUNK, CODE_MODULE_FINISH -> onUpdateAck(code, payload)
            else -> Logger.log("unknown frame code $code")
        }
    }

    private fun onUpdateAck(code: Int, payload: ByteArray) {
        if (payload.size < 3 || payload[2].toInt() != 0) {
            broadcastData("TYPE_ERROR") { putString(EXTRA_DATA, "DEVICE_UPDATE_ERROR") }
            return
        }
        val index = ((payload[0].toInt() and 0xFF) shl 8) or (payload[1].toInt() and 0xFF)
        when (code) {
            CODE_MAIN_CHUNK -> handler.post(BleTask(index, this, 2))
            CODE_MAIN_FINISH -> sendModuleChunk(0)
            CODE_MODULE_CHUNK -> handler.post(BleTask(index, this, 3))
            CODE_MODULE_FINISH -> broadcastData("TYPE_DEVICE_UPDATE") { putString(EXTRA_DATA, "MODULE_UPDATE_FINISHED") }
        }
    }
}
