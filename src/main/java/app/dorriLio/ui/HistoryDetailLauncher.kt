/*
 * Builds an intent for ExercisePrescriptionActivity from the activity's current historyDetail and
 * starts it each time this object is invoked as a no-argument function. The extras mark the launch
 * as coming from history rather than from exercise.
 */
package app.dorriLio.ui

import android.content.Intent
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity

class HistoryDetailLauncher(private val activity: DorriLioHistoryDetailActivity) : (() -> Unit) {
    override fun invoke() {
        // Each value has a fallback for when historyDetail or the field is null: -1 for the id and
        // protocol type, and 0.0 for onset and mol.
        val testId = activity.historyDetail?.id ?: -1L
        val testDate = activity.historyDetail?.createdAt ?: ""
        val onSet = activity.historyDetail?.dorriLioOnSet ?: 0.0
        val mol = activity.historyDetail?.mol ?: 0.0
        val protocolType = activity.historyDetail?.protocolType ?: -1
        val intent = Intent(activity, ExercisePrescriptionActivity::class.java).apply {
            putExtra("FROM_EXERCISE", false)
            putExtra("FROM_HISTORY", true)
            putExtra("LTT_DETAIL_ID", testId)
            putExtra("LTT_DETAIL_DATE", testDate)
            putExtra("LTT_DETAIL_ONSET", onSet)
            putExtra("EXTRA_LTT_DETAIL_THRESHOLD", mol)
            putExtra("LTT_PROTOCOL_TYPE", protocolType)
        }
        activity.startActivity(intent)
    }
}
