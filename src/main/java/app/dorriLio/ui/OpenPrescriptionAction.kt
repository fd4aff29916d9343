/*
 * Opens ExercisePrescriptionActivity from the outdoor result screen. The new screen is flagged as
 * reached from neither exercise nor history.
 */
package app.dorriLio.ui

import android.content.Intent
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity
import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity

class OpenPrescriptionAction(
    val activity: DorriLioOutdoorResultActivity,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ExercisePrescriptionActivity::class.java)
        intent.putExtra("FROM_EXERCISE", false)
        intent.putExtra("FROM_HISTORY", false)
        // If the result activity's own intent has no LTT_DETAIL_ID, 0 is forwarded instead.
        intent.putExtra("LTT_DETAIL_ID", activity.intent.getLongExtra("LTT_DETAIL_ID", 0L))
        activity.startActivity(intent)
    }
}
