/*
 * Delayed step that tells the free treadmill fragment to stop the exercise through
 * stopExerciseSafely.
 */
package app.exercise.ui

import app.exercise.ui.FreeExerciseFragment as FreeExerciseStartTreadmillFragment

class FreeMeasureDelayAction(private val fragment: FreeExerciseStartTreadmillFragment) {
    fun run() {
        fragment.stopExerciseSafely()
    }
}
