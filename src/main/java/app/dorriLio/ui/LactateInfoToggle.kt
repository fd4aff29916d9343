/*
 * Flips the activity's isInfoExpanded flag and keeps the view in step with it. Expanding shows the
 * note text with a close icon, and collapsing hides it again with a help icon.
 */
package app.dorriLio.ui

import app.binding.ExerciseReportBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity
import fitness.ViewUtils

// ── Lambda from DorriLioOutdoorResultActivity: toggles the lactate threshold info ──
class LactateInfoToggle(
    private val activity: DorriLioOutdoorResultActivity
) : () -> Unit {
    override fun invoke() {
        // The stored flag, not noteText's visibility, picks the branch, so the flag must stay in
        // sync with the view.
        if (!activity.isInfoExpanded) {
            activity.isInfoExpanded = true
            (activity.binding as ExerciseReportBinding).icon.setImageResource(R.drawable.ic_x_circle)
            ViewUtils.show((activity.binding as ExerciseReportBinding).noteText)
        } else {
            activity.isInfoExpanded = false
            (activity.binding as ExerciseReportBinding).icon.setImageResource(R.drawable.ic_help_circle)
            ViewUtils.hide((activity.binding as ExerciseReportBinding).noteText)
        }
    }
}
