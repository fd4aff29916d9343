/*
 * Routes a click to ExerciseSelectFragment by its fixed action code: 0 goes back, 1 and 2 start
 * low or high intensity, and 3 shows high-intensity details.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.features.exercise.ExerciseSelectFragment

class ExerciseSelectClickListener(
    private val fragment: ExerciseSelectFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.onBackClicked()
            1 -> fragment.startExercise("low_intensity")
            2 -> fragment.startExercise("high_intensity")
            // Any code other than 0 to 3 falls through to low-intensity details.
            3 -> fragment.showDetails("high_intensity")
            else -> fragment.showDetails("low_intensity")
        }
    }
}
