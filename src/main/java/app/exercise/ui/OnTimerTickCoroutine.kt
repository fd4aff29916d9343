/*
 * Handles one treadmill timer tick. It stores the tick, updates intensity and calories on the view
 * model, resets the score window and ends a stage on full minutes, then refreshes the display and
 * notifies the listener.
 */
package app.exercise.ui

import java.util.concurrent.TimeUnit

class OnTimerTickCoroutine(
    private val fragment: ExerciseStartTreadmillFragment,
    private val tickMillis: Long
) {
    fun run() {
        fragment.startTimeMillis = tickMillis
        fragment.viewModel.completeCalculateIntensity(fragment.elapsedMillis)

        // From two minutes on, the score window is reset on every full minute
        if (fragment.elapsedMillis >= 120000L && fragment.elapsedMillis % 60000L == 0L) {
            fragment.viewModel.resetScoreWindow()
        }

        fragment.targetSpeed = (((fragment.startTimeSeconds - (fragment.startTimeMillis / 1000))
            * fragment.dataTodayExercise.todaySession.speed) / 3600).toDouble()

        fragment.viewModel.calculateTotalCalories(
            fragment.dataTodayExercise.todaySession.speed,
            TimeUnit.MILLISECONDS.toSeconds(fragment.elapsedMillis).toInt()
        )

        // A stage ends on every full minute of the tick except the one equal to the session
        // duration. For example, a tick of 60000 ends the current stage and increments stageNumber
        // and tickCount.
        if (fragment.startTimeMillis != fragment.sessionDurationMillis && fragment.startTimeMillis % 60000L == 0L) {
            fragment.viewModel.endStageFreeTest(fragment.stageNumber)
            fragment.stageNumber += 1
            fragment.tickCount += 1
        }

        fragment.updateDisplay()
        fragment.notifyListener()
    }
}
