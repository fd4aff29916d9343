/*
 * Runs PreMeasureTask on the IO dispatcher and suspends until it completes. After a three-second
 * UI delay, it announces completion on the outdoor fragment.
 */
package app.exercise.ui

import app.measure.PreMeasureTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.measureStateCoroutine4(fragment: RxExerciseStartOutdoorFragment) {
    withContext(Dispatchers.IO, PreMeasureTask())
    fragment.delayUI(3 * 1000L) {
        fragment.announceCompletion()
    }
}
