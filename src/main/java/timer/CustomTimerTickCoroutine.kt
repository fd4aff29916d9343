package timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Counts down by one second until zero, then reports the finish and cancels the timer job
internal suspend fun CustomTimer.tickCoroutine(scope: CoroutineScope) {
    onTick(remainingMillis)
    delay(1000)
    if (scope.coroutineContext[Job]?.isActive == false) return
    do {
        // Steps of 1000 overshoot when the start is not a whole second: 2500 ticks 1500, then 500,
        // then -500.
        while (remainingMillis > 0) {
            hasTicked = true
            remainingMillis -= 1000L
            displayMillis = remainingMillis
            onTick(remainingMillis)
            delay(1000)
        }
        onFinish()
        hasTicked = true
        // After the finish, timerJob is cancelled. The outer loop only repeats while this scope's
        // job stays active.
        timerJob.cancel()
    } while (scope.coroutineContext[Job]?.isActive != false)
}
