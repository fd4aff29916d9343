/*
 * For connection type 0, first waits for the test state and then 3 more seconds. It then runs
 * retryCallback on the IO dispatcher. Finally, again only for type 0, it sets disconnectCount,
 * broadcasts the GATT-disconnected intent and closes the shared BleService.
 */
package app.test.ui

import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.norvalia.repace.service.ble.BleService
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun reconnectDisconnect(fragment: BaseTestFragment<ViewBinding>) {
    if (AppPreferences.getConnectionType() == 0) {
        fragment.awaitTestState()
        delay(3000L)
    }
    withContext(Dispatchers.IO) {
        retryCallback(fragment)
    }
    if (AppPreferences.getConnectionType() == 0) {
        fragment.disconnectCount = 0x0b
        fragment.getBaseActivity()?.sendBroadcast(Intent("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED"))
        BleService.instance?.close()
    }
}
