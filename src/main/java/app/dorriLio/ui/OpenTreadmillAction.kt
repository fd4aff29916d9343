/*
 * Starts the treadmill activity from the summary fragment, using the fragment's activity as the
 * Intent context.
 */
package app.dorriLio.ui

import android.content.Intent
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import com.norvalia.repace.features.dorriLio.treadmill.DorriLioTreadmillActivity

/**
 * Helper: Opens treadmill activity
 */
class OpenTreadmillAction(private val fragment: DorriLioSummaryFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), DorriLioTreadmillActivity::class.java)
        fragment.startActivity(intent)
    }
}
