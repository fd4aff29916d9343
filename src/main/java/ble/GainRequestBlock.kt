package ble

import com.norvalia.repace.service.ble.BleService
import database.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Block requestGainResult runs on the IO dispatcher, first of two: it hands the sensor the stored
 * gain (requestGainResult resets it to 0 just before, which lets the sensor set its own) as a
 * code 05 frame with one byte (see BleService's frame table). False when the link is down. The
 * continuation argument of the compiled form is unused.
 */
class GainRequestBlock(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val gain = AppPreferences.defaultPrefs().getInt("GAIN", 0)
        return BleService.instance?.write(BleService.buildPacket(GAIN_CODE, byteArrayOf(gain.toByte()))) == true
    }

    companion object {
        /** The frame code of the gain, both ways (the sensor answers with its gain bytes). */
        const val GAIN_CODE = 0x05
    }
}
