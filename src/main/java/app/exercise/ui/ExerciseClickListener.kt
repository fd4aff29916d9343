/*
 * Routes clicks on the exercise screen by the action code fixed at construction. Code 0 switches
 * the drawer pager to page 1 without animation. Codes 1 and 2 both pass the clicked view's id on
 * as the selected exercise type. Code 3 opens the exercise history for rx exercises, and any other
 * code opens it for free exercises.
 */
package app.exercise.ui

import android.content.Intent
import android.view.View
import app.binding.DrawerScreenBinding
import com.norvalia.repace.features.exercise.ExerciseFragment
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity

class ExerciseClickListener (val fragment : ExerciseFragment, val action : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Does nothing when the fragment has no base activity; the cast requires that
                // activity's binding to be a DrawerScreenBinding.
                fragment.getBaseActivity()?.let { activity -> (activity.binding as DrawerScreenBinding).pager.setCurrentItem(1, false) }
            }
            1 -> {
                fragment.onExerciseTypeSelected(view.id)
            }
            2 -> {
                fragment.onExerciseTypeSelected(view.id)
            }
            3 -> {
                val intent = Intent(fragment.requireActivity(), ExerciseHistoryActivity::class.java)
                intent.putExtra("type_exercise", "rx_exercise")
                fragment.startActivity(intent)
            }
            else -> {
                val intent = Intent(fragment.requireActivity(), ExerciseHistoryActivity::class.java)
                intent.putExtra("type_exercise", "free_exercise")
                fragment.startActivity(intent)
            }
        }
    }
}
