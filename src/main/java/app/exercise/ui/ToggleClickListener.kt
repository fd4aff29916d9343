/*
 * Handles the outdoor Rx fragment's controls: action 1 moves an ExerciseToggleLayout to its next
 * measure type, reports the new type and launches toggleOutdoorCoroutine; any other action
 * finishes the exercise.
 */
package app.exercise.ui

import android.view.View
import app.base.BaseFragment
import com.norvalia.repace.common.customview.ExerciseToggleLayout

class ToggleClickListener(
    private val fragment: RxExerciseStartOutdoorFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            1 -> {
                // Under action 1, a click from any other view type is ignored.
                if (v is ExerciseToggleLayout) {
                    val toggle = v as ExerciseToggleLayout
                    toggle.advanceMeasureType()
                    fragment.onMeasureTypeChanged(toggle.type)
                    fragment.launchOnMain { fragment.toggleOutdoorCoroutine() }
                }
            }
            else -> fragment.finishExercise()
        }
    }
}
