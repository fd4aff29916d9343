package app.exercise.ui

import app.ext.FragmentCoroutines

class TimerTickReference2(
    private val receiver: ExerciseTestFragment
) : (Long) -> Unit {
    override fun invoke(tickMillis: Long) {
        // Every tick launches a separate coroutine bound to the fragment's lifecycle.
        FragmentCoroutines.launchInLifecycle(receiver, ExerciseTestTimerTickCoroutine(tickMillis, receiver, null))
    }
}
