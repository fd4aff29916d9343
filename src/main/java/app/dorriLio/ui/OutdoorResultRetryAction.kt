/*
 * Function object that, when invoked, calls the outdoor result activity's openShareResult.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity

class OutdoorResultRetryAction(
    val activity: DorriLioOutdoorResultActivity,
) : () -> Unit {
    override fun invoke() {
        activity.openShareResult()
    }
}
