package app.transfer

import java.util.UUID

/** Object keys for the BLE measurement files uploaded to the object store. */
object S3FileKey {
    /** A new key, unique per upload: "ble_<time in ms>_<random uuid>.json". */
    @JvmStatic
    fun next(): String = "ble_${System.currentTimeMillis()}_${UUID.randomUUID()}.json"
}
