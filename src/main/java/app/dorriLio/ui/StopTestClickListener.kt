/*
 * Click listener for PreDorriLioOutdoorFragment that opens the stop dialog tagged
 * "StopDorriLioByUser"; mode 0 and every other mode do the same.
 */
package app.dorriLio.ui

internal class StopTestClickListener(
    private val owner: PreDorriLioOutdoorFragment,
    private val mode: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (mode) {
            0 -> with(owner) {
                showStopDialog("StopDorriLioByUser")
            }
            else -> with(owner) {
                showStopDialog("StopDorriLioByUser")
            }
        }
    }
}
