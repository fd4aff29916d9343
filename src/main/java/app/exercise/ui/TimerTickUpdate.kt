/*
 * Applies one timer tick to the pre-exercise screen: it stores the timeout, shows the formatted
 * time and refreshes the timer.
 */
package app.exercise.ui

import app.binding.PreFreeTreadmillBinding
import fitness.TimeUtils

class TimerTickUpdate(
    private val millis: Long,
    private val timer: TreadmillPreExerciseFragment
) {
    fun run() {
        val isTick = millis > 0
        // A tick of 0 or less resets the timeout to 30000 instead of storing the tick value.
        timer.timeoutMillis = if (isTick) millis else 30_000L
        (timer.binding as PreFreeTreadmillBinding).timerText.setText(
            TimeUtils.formatSeconds(millis)
        )
        timer.refreshTimer()
    }
}
