package app.dorriLio.ui

import fitness.TimeUtils
import kotlinx.coroutines.CoroutineScope

// File: PreDorriLioTreadmillFragment.kt
class PreDorriLioTimerTickJob(private val timeMillis: Long, private val fragment: PreDorriLioTreadmillFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Sets the stage duration first, then the timer text, then refreshes the timer views.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Falls back to 30 seconds when no positive time is given
        fragment.stageDurationMs = if (timeMillis > 0) timeMillis else 30000L
        fragment._binding!!.timerText.setText(TimeUtils.formatSeconds(timeMillis))
        fragment.updateTimerViews()
    }
}
