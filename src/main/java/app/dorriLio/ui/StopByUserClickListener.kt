/*
 * Click listener for the pre-treadmill screen that shows the stop dialog tagged StopDorriLioByUser
 * for kind 0 and every other kind alike.
 */
package app.dorriLio.ui

import android.view.View

class StopByUserClickListener(
    val owner: PreDorriLioTreadmillFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.showStopDialog("StopDorriLioByUser")
            }
            else -> {
                owner.showStopDialog("StopDorriLioByUser")
            }
        }
    }
}
