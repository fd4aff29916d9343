/*
 * Opens the exercise prescription screen for a fresh test, marking it as reached from neither
 * exercise nor history.
 */
package app.dorriLio.ui

import android.content.Intent
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity
import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment

class OpenExercisePrescriptionAction(private val fragment: DorriLioTreadmillResultFragment) : () -> Unit {

    override fun invoke() {
        val intent = Intent(fragment, ExercisePrescriptionActivity::class.java)
        intent.putExtra("FROM_EXERCISE", false)
        intent.putExtra("FROM_HISTORY", false)
        // The detail id is passed through from this screen's own intent, falling back to 0 when
        // that extra is absent.
        intent.putExtra("LTT_DETAIL_ID", fragment.intent.getLongExtra("LTT_DETAIL_ID", 0))
        fragment.startActivity(intent)
    }
}
