/*
 * Starts DorriLioOutdoorActivity from the summary fragment's host activity when invoked.
 * requireActivity throws if the fragment is not attached.
 */
package app.dorriLio.ui

import android.content.Intent
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import com.norvalia.repace.features.dorriLio.outdoor.DorriLioOutdoorActivity

class SummaryToOutdoorTestAction(
    val fragment: DorriLioSummaryFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireActivity(), DorriLioOutdoorActivity::class.java))
    }
}
