package app.exercise.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Free outdoor pre-test, no measuring yet: waits (at most 10 s) for the sensor to be connected. */
class PreFreeCoroutine(
    private val fragment: ExerciseTestFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.awaitTestState()
    }
}
