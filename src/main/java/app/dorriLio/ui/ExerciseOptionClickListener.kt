/*
 * Maps a fixed index to an action: 0 closes the activity, and 1 and 2 select that exercise only
 * when its option is enabled.
 */
package app.dorriLio.ui

import android.view.View
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity

class ExerciseOptionClickListener(private val activity: ExercisePrescriptionActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.finish()
            }
            1 -> {
                if (activity.options.firstEnabled) {
                    activity.selectExercise(1)
                }
            }
            2 -> {
                if (activity.options.secondEnabled) {
                    activity.selectExercise(2)
                }
            }
            else -> {
                // Every index other than 0, 1 and 2, including negative ones, lands here and
                // selects exercise 3.
                if (activity.options.thirdEnabled) {
                    activity.selectExercise(3)
                }
            }
        }
    }
}
