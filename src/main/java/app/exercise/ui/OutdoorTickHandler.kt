package app.exercise.ui

class OutdoorTickHandler(val receiver: BleConnectionFragment) : (Long) -> Unit  {
    override fun invoke(remainingMillis: Long) {
        // Each tick launches a new coroutine; remaining milliseconds are passed first here.
        receiver.executeIO(TimerTickCoroutine2(remainingMillis, receiver))
    }

}
