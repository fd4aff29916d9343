/*
 * When invoked, runs CheckBlePairedCoroutine with an OpenTreadmillAction on the fragment's IO
 * path, but only if the stored view is btnStart. Any other view id does nothing.
 */
package app.dorriLio.ui

import android.view.View
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import app.binding.SummaryBinding

class SummaryStopButtonAction(
    val fragment: DorriLioSummaryFragment,
    val view: View,
) : () -> Unit {
    override fun invoke() {
        when (view.id) {
            (fragment.binding as SummaryBinding).btnStart.id -> fragment.executeIO { CheckBlePairedCoroutine(fragment, OpenTreadmillAction(fragment)).run() }
        }
    }

}
