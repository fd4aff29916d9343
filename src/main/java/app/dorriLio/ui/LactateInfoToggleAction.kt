/*
 * Toggles the lactate threshold extra info on the history detail screen: flips
 * isLactateInfoExpanded, shows or hides the extra text, and swaps the icon between an x-circle and
 * a help circle.
 */
package app.dorriLio.ui

import fitness.ViewUtils
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity

class LactateInfoToggleAction(private val activity: DorriLioHistoryDetailActivity) : () -> Unit {
    override fun invoke() {
        // The flag, not the view's visibility, decides which way to toggle.
        if (!activity.isLactateInfoExpanded) {
            (activity.binding ).icon.setImageResource(R.drawable.ic_x_circle)
            activity.isLactateInfoExpanded = true
            ViewUtils.show((activity.binding ).tvLactateThresholdInfoMore)
        } else {
            (activity.binding ).icon.setImageResource(R.drawable.ic_help_circle)
            activity.isLactateInfoExpanded = false
            ViewUtils.hide((activity.binding ).tvLactateThresholdInfoMore)
        }
    }
}
