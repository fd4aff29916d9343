/*
 * Click listener for the treadmill start screen, chosen by the index given at construction: index
 * 0 cycles the measure toggle and refreshes the screen, and every other index stops the exercise.
 */
package app.exercise.ui

import android.view.View
import app.base.BaseFragment
import com.norvalia.repace.common.customview.ExerciseToggleLayout

class ExerciseToggleClickListener2(
    private val owner: ExerciseStartTreadmillFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val meter = (view as? ExerciseToggleLayout) ?: return
                meter.advanceMeasureType()
                // The type is read after advancing, so the fragment receives the new value before
                // the toggle coroutine runs on the main thread.
                owner.applyMeasureType(meter.type)
                BaseFragment.launchOnMain(owner) { owner.toggleRxTreadmill() }
            }
            1 -> {
                owner.stopExercise()
            }
            else -> {
                owner.stopExercise()
            }
        }
    }
}
