/*
 * Turns a click on a view of the indoor start screen into a request for the owner fragment's stop
 * dialog; the kind passed in does not change the result.
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioStartFragment as DorriLioIndoorFragment

import android.view.View

/**
 * Both kinds open the same dialog, tagged StopDorriLioByUser.
 */
class StopClickListener(val owner: DorriLioIndoorFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.showStopDialog("StopDorriLioByUser")
            else -> owner.showStopDialog("StopDorriLioByUser")
        }
    }
}
