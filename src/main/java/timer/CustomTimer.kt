/*
 * Holds the state of a timer that steps by one second: remainingMillis starts at millisInFuture,
 * ticks and the finish go to the callbacks, and the lateinit timerJob must be set before
 * tickCoroutine cancels it at zero.
 */
package timer

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CustomTimer(
    context: Context,
    millisInFuture: Long,
    val onTick: (Long) -> Unit,
    val onFinish: () -> Unit,
) {
    var isRunning = false
    var hasTicked = false
    var remainingMillis = 0L
    var displayMillis = 0L

    val scope = CoroutineScope(Dispatchers.Default)

    lateinit var timerJob: Job
    var lastMillis: Long = 0
    var isPaused = false

    init {
        this.remainingMillis = millisInFuture
    }
}
