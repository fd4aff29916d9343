package app.exercise.ui

import app.base.launchOnIo

class OutdoorTickHandler(val receiver: BleConnectionFragment) : (Long) -> Unit  {
    override fun invoke(remainingMillis: Long) {
        // Each tick launches a new coroutine; remaining milliseconds are passed first here.
        receiver.launchOnIo(TimerTickCoroutine2(remainingMillis, receiver))
    }

}
