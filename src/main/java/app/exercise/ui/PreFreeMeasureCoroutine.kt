/*
 * Stores measure state 3, runs PreMeasureTask on the IO dispatcher and waits for it to finish.
 * After a three-second UI delay, it stops the exercise safely on the fragment.
 */
package app.exercise.ui
import app.exercise.ui.ExerciseTestFragment as PreFreeExerciseOutdoorFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.measure.PreMeasureTask
import database.AppPreferences

suspend fun CoroutineScope.preFreeMeasureCoroutine(fragment: PreFreeExerciseOutdoorFragment) {
    // Written before the suspending task, so the value is already stored while the task runs.
    AppPreferences.setMeasureState(3)
    withContext(Dispatchers.IO, PreMeasureTask())
    fragment.delayUI(3 * 1000L) {
        fragment.stopExerciseSafely()
    }
}
