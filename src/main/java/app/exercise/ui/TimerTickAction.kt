package app.exercise.ui

import fitness.TimeUtils

internal class TimerTickAction(
    private val elapsedMillis: Long,
    private val fragment: ExerciseTestFragment,
) {

    suspend operator fun invoke() {
        // Falls back to 30 seconds when no positive time is given
        fragment.durationMillis = if (elapsedMillis > 0) {
            elapsedMillis
        } else {
            30000L
        }
        // The label formats the raw value, so it ignores the 30-second fallback.
        fragment.binding.timerText.text = TimeUtils.formatSeconds(elapsedMillis)
        fragment.updateTimer()
    }
}
