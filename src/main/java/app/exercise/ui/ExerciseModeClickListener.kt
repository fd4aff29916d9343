/*
 * Highlights the chosen exercise-mode button and reports the click. Every branch does the same
 * steps in the same order: it makes the clicked view unclickable, gives the selected button its
 * bordered drawable and the other three their plain ones, passes the clicked view's id to
 * onExerciseTypeSelected, and makes the view clickable again.
 */
package app.exercise.ui

import android.view.View
import app.binding.ExerciseBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseFragment

// idx picks which of the four mode views gets the highlighted background; the others are reset.
class ExerciseModeClickListener(
    private val binding: ExerciseBinding,
    private val fragment: ExerciseFragment,
    private val idx: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0 is the treadmill button, 1 outdoor and 2 free treadmill; every other idx, not only 3,
        // selects free outdoor.
        when (idx) {
            0 -> {
                // Only v's clickability changes here; which button is highlighted follows idx, not
                // the view that was clicked.
                v.isClickable = false
                binding.btnTreadmill.setBackgroundResource(R.drawable.ic_treadmill_run_boder)
                binding.btnOutdoor.setBackgroundResource(R.drawable.ic_outdoor_run)
                binding.btnFreeExerciseTreadmill.setBackgroundResource(R.drawable.btn_exercise_treadmill)
                binding.btnFreeExerciseOutdoor.setBackgroundResource(R.drawable.btn_exercise_outdoor)
                // The fragment receives the view id rather than idx, so it tells the modes apart
                // by id.
                fragment.onExerciseTypeSelected(v.id)

                v.isClickable = true
            }
            1 -> {
                v.isClickable = false
                binding.btnOutdoor.setBackgroundResource(R.drawable.ic_outdoor_run_border)
                binding.btnTreadmill.setBackgroundResource(R.drawable.ic_treadmill_run)
                binding.btnFreeExerciseTreadmill.setBackgroundResource(R.drawable.btn_exercise_treadmill)
                binding.btnFreeExerciseOutdoor.setBackgroundResource(R.drawable.btn_exercise_outdoor)
                fragment.onExerciseTypeSelected(v.id)
                v.isClickable = true
            }
            2 -> {
                v.isClickable = false
                binding.btnFreeExerciseTreadmill.setBackgroundResource(R.drawable.btn_exercise_treadmill_border)
                binding.btnOutdoor.setBackgroundResource(R.drawable.ic_outdoor_run)
                binding.btnTreadmill.setBackgroundResource(R.drawable.ic_treadmill_run)
                binding.btnFreeExerciseOutdoor.setBackgroundResource(R.drawable.btn_exercise_outdoor)
                fragment.onExerciseTypeSelected(v.id)
                v.isClickable = true
            }
            else -> {
                v.isClickable = false
                binding.btnFreeExerciseOutdoor.setBackgroundResource(R.drawable.btn_free_exercise_outdoor_border)
                binding.btnOutdoor.setBackgroundResource(R.drawable.ic_outdoor_run)
                binding.btnTreadmill.setBackgroundResource(R.drawable.ic_treadmill_run)
                binding.btnFreeExerciseTreadmill.setBackgroundResource(R.drawable.btn_exercise_treadmill)
                fragment.onExerciseTypeSelected(v.id)
                v.isClickable = true
            }
        }
    }
}
