package app.exercise.ui

import com.norvalia.repace.features.exercise.FreeExerciseStartTreadmillFragment

/**
 * Runs after the 3000 ms delay scheduled by FreeMeasureStateCoroutine.
 */
class FreeMeasureDelayAction(private val fragment: FreeExerciseStartTreadmillFragment) {
    fun run() {
        fragment.beginTreadmillStage()
    }
}
