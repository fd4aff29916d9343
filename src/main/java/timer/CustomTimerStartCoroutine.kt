package timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Counts up by one second while the coroutine's job is active
internal suspend fun CustomTimer.startCoroutine(scope: CoroutineScope) {
    // The starting value is reported once before the first increment.
    onTick(remainingMillis)
    delay(1000)
    // The loop keeps counting until the job is cancelled. A context without a Job never stops it.
    while (scope.coroutineContext[Job]?.isActive != false) {
        hasTicked = true
        remainingMillis += 1000L
        displayMillis = remainingMillis
        onTick(remainingMillis)
        delay(1000)
    }
}
