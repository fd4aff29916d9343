/*
 * Routes a click on the rest-guide screen by its fixed action code: close the guide, leave the
 * exercise flow, or go to pairing.
 */
package app.exercise.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseGuideRestFragment

class ExerciseGuideClickListener2(
    private val fragment: ExerciseGuideRestFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.closeGuide()
            1 -> {
                val navController = fragment.findNavController()
                // The inclusive pop also removes exercise_fragment itself, and saveState false
                // discards its saved state.
                navController.popBackStack(R.id.exercise_fragment, true, false)
            }
            else -> fragment.getBaseActivity()?.navigateToPairing()
        }
    }
}
