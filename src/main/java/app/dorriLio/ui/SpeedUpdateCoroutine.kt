/*
 * Shows the protocol's start speed and a speed increase, both formatted in the user's unit system,
 * which is read through runOnMain.
 */
package app.dorriLio.ui

import app.base.BaseFragment
import app.binding.DorriLioSummaryBinding
import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import database.AppPreferences
import fitness.ViewUtils

// ── Coroutine block from DorriLioSummaryFragment.updateSpeedByProtocol ──
class SpeedUpdateCoroutine(
    private val fragment: DorriLioSummaryFragment,
    private val protocol: LTProtocol
) {
    suspend fun run() {
        val su = BaseFragment.runOnMain(fragment) { AppPreferences.getUnitSystem() }
        ViewUtils.setSpeedText((fragment.binding as DorriLioSummaryBinding).startSpeedValue, protocol.startSpeed, su)
        // The increase is 1.4 only when the start speed equals exactly 3.6 as a Double. Any other
        // start speed gives 1.8.
        val inc = if (protocol.startSpeed == 3.6) 1.4 else 1.8
        ViewUtils.setSpeedText((fragment.binding as DorriLioSummaryBinding).increaseSpeedValue, inc, su)
    }
}
