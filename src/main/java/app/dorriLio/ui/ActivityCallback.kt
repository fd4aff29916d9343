/*
 * Wraps the activity as a no-argument function whose invoke calls performAction.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity

class ActivityCallback(private val activity: DorriLioHistoryDetailActivity) : (() -> Unit) {
    override fun invoke() {
        activity.performAction()
    }
}
