package app.exercise.ui

import kotlinx.coroutines.CoroutineScope

/** Rx outdoor pre-test, the measure data ended: measureStateDelay (state 3, then reset after 3 s). */
class PrepareDataCoroutine(private val fragment: PreRxExerciseOutdoorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.measureStateDelay()
    }
}
