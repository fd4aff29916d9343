/*
 * Saves the given protocol to preferences on the main dispatcher and waits for that to finish. It
 * then launches SpeedUpdateCoroutine on the fragment's IO path with the same protocol.
 */
package app.dorriLio.ui

import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renderProtocolSettingsJob(fragment: DorriLioSummaryFragment, protocol: LTProtocol) {
    withContext(Dispatchers.Main) {
        AppPreferences.saveProtocol(protocol)
    }
    fragment.executeIO { SpeedUpdateCoroutine(fragment, protocol).run() }
}
