package app.dorriLio.ui

import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import database.AppPreferences
import app.base.launchOnIo
import app.base.runOnMain

suspend fun renderProtocolSettingsJob(fragment: DorriLioSummaryFragment, protocol: LTProtocol) {
    // The protocol is saved first; the speed update then gets the same protocol directly.
    fragment.runOnMain {
        AppPreferences.saveProtocol(protocol)
    }
    fragment.launchOnIo(SpeedUpdateCoroutine(fragment, protocol))
}
