/*
 * Coroutine body that calls prepareMeasure on the pre-exercise treadmill fragment and returns.
 */
package app.exercise.ui

import app.exercise.ui.TreadmillPreExerciseFragment as PreFreeExerciseTreadmillFragment
import kotlinx.coroutines.CoroutineScope

class PreFreeTreadmillStartCoroutine(private val fragment: PreFreeExerciseTreadmillFragment) {
    suspend fun run(scope: CoroutineScope) {
        fragment.prepareMeasure()
        return
    }
}
