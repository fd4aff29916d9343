package ble

import com.norvalia.repace.service.ble.BleService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Block requestGainResult runs on the IO dispatcher after [GainRequestBlock]: a code 05 frame with
 * no payload asks the sensor for the gain it settled on; its answer comes back as a code 05 frame,
 * broadcast as TYPE_GAIN_DATA. False when the link is down. The continuation argument of the
 * compiled form is unused.
 */
class GainResultBlock(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        BleService.instance?.write(BleService.buildPacket(GainRequestBlock.GAIN_CODE, ByteArray(0))) == true
}
