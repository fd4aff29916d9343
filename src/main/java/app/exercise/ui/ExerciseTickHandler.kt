package app.exercise.ui

import app.base.launchOnIo

class ExerciseTickHandler(val receiver: ExerciseStartTreadmillFragment)  : (Long) -> Unit{
    override fun invoke(p1: Long) {
        // Each tick launches a new coroutine carrying that tick's value.
        receiver.launchOnIo(OnTimerTickCoroutine(receiver, p1))
    }
}
