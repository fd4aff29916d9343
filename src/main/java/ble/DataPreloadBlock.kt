package ble

import com.norvalia.repace.service.ble.BleService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Block the measuring screens run on the IO dispatcher before their 3 s wait at the end of a
 * measurement, and on a calibration reconnect: it tells whether the sensor link is up
 * (BleService connection state 2). The continuation argument of the compiled form is unused.
 */
class DataPreloadBlock(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        BleService.instance?.connectionState == 2
}
