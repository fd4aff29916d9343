/*
 * Applies one timer tick to the pre-stage fragment: it stores the remaining time, shows it as
 * formatted seconds and redraws the stage number.
 */
package app.dorriLio.ui

import fitness.TimeUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine to handle timer tick updates
 */
class TimerTickCoroutine(
    private val millis: Long,
    private val fragment: PreDorriLioOutdoorFragment
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        // A zero or negative tick falls back to the full 30000 ms, which also makes
        // isFixedDuration true again.
        val time = if (millis > 0) millis else PreDorriLioOutdoorFragment.TIMER_30_SEC
        fragment.timerMillis = time

        fragment.binding.tvTimeStart.text = TimeUtils.formatSeconds(time)
        fragment.updateStageView()
    }
}
