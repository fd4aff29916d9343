package app.exercise.ui

import app.base.launchOnIo

class OutdoorTimerTickHandler(val receiver: FreeExerciseStartOutdoorFragment) : (Long)->Unit {
    override fun invoke(milis: Long) {
        // Each tick launches a new coroutine with that tick's milliseconds.
        receiver.launchOnIo(FreeExerciseTimerTickCoroutine(receiver, milis))
    }
}
