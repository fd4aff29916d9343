package app.exercise.ui

import kotlinx.coroutines.CoroutineScope

/** Rx treadmill run, the measure data ended: MeasureStateCoroutine (the result after 3 s). */
class MeasureStateIoCoroutine(private val fragment: ExerciseStartTreadmillFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MeasureStateCoroutine(fragment).run()
}

/** Rx treadmill run, the measuring stopped at the end of the run: the completion screen follows. */
class MeasureStateMainCoroutine(private val fragment: ExerciseStartTreadmillFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.navigateToResult()
}
