/*
 * Ends a finished device update. It shows full progress and resets BleService's shared update
 * state and firmware data. After 1.5 seconds it runs FragmentRunnable with index 1, which forgets
 * the saved device and opens the completion page.
 */
package app.ixrotia

import android.os.Handler
import android.os.Looper
import com.norvalia.repace.features.update.DeviceUpdateFragment
import com.norvalia.repace.service.ble.BleService
import kotlinx.coroutines.CoroutineScope

/* compiled from: DeviceUpdateFragment.kt */
class DeviceStatusCoroutine(private val fragment: DeviceUpdateFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        fragment.updateProgress(100.0f)
        BleService.updateState = "none"
        BleService.mainUpdateData = null
        BleService.moduleUpdateData = null
        Handler(Looper.getMainLooper()).postDelayed(FragmentRunnable(fragment, 1), 1500L)
    }
}
