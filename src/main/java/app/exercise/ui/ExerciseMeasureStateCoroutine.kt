package app.exercise.ui

import kotlinx.coroutines.CoroutineScope

/** Rx outdoor pre-test, no measuring yet: waits (at most 10 s) for the sensor to be connected. */
class ExerciseMeasureStateCoroutine(private val fragment: PreRxExerciseOutdoorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.awaitTestState()
    }
}
