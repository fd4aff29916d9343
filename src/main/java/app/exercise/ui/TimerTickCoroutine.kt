package app.exercise.ui

import app.binding.PreRxExerciseTreadmillBinding as TimerBinding
import fitness.TimeUtils

/**
 * The display shows the raw remaining time even when timeoutMillis falls back to 30000.
 */
fun ExercisePrescriptionFragment.timerTickCoroutine(millisUntilFinished: Long) {
    // Falls back to thirty seconds once no time remains
    this.timeoutMillis = if (millisUntilFinished > 0) millisUntilFinished else 30000L
    (binding as TimerBinding).timeText.text = TimeUtils.formatSeconds(millisUntilFinished)
    updateUi()

}
