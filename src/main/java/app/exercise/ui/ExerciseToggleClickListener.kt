/*
 * Click handler for the outdoor free-exercise start screen. Kind 0 acts only on an
 * ExerciseToggleLayout, and any other kind asks the screen to confirm exit.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.common.customview.ExerciseToggleLayout

class ExerciseToggleClickListener(
    private val owner: FreeExerciseStartOutdoorFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = this.owner
        when (kind) {
            0 -> {
                // Kind 0 clicks from any other kind of view are ignored.
                if (view is ExerciseToggleLayout) {
                    val layout: ExerciseToggleLayout = view
                    // The type is advanced first, so startExercise and the coroutine launched
                    // after it see the new measure type.
                    layout.advanceMeasureType()
                    fragment.startExercise(layout.type)
                    fragment.launchOnMain { FreeOutdoorToggleCoroutine(fragment).run(this) }
                }
            }
            1 -> fragment.confirmExit()
            else -> fragment.confirmExit()
        }
    }
}
