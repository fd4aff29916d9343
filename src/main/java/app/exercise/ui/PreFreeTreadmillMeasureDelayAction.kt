/*
 * Delayed step that tells the pre-exercise treadmill fragment to start measuring.
 */
package app.exercise.ui

import app.exercise.ui.TreadmillPreExerciseFragment as PreFreeExerciseTreadmillFragment

class PreFreeTreadmillMeasureDelayAction(private val fragment: PreFreeExerciseTreadmillFragment) {
    fun run() {
        fragment.startMeasuring()
    }
}
