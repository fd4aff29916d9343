/*
 * Adds one SmO2 sample to the treadmill fragment's running distanceTotal. On interval minutes it
 * speaks that sum divided by intervalCount, in the user's distance unit, then clears the sum.
 */
package app.exercise.ui
import app.exercise.ui.ExerciseStartTreadmillFragment as RxExerciseStartTreadmillFragment

import logging.Logger
import com.norvalia.repace.R

internal fun smo2AverageStageCoroutine2(fragment: RxExerciseStartTreadmillFragment, smO2Value: Double) {
    fragment.distanceTotal += smO2Value
    run {
        val total = fragment.distanceTotal
        Logger.debug("handleSmo2AverageInStage min " + fragment.currentMinute + " avg " + total)

        val time = fragment.dataTodayExercise.todaySession.time
        // Example: with intervalCount 5, time 30 and currentMinute 10, a sum of 400 gives avg2 80;
        // minute 0 and minute 30 never speak.
        if (fragment.currentMinute > 0 && fragment.currentMinute < time && fragment.currentMinute % fragment.intervalCount == 0) {
            val avg2 = fragment.distanceTotal / fragment.intervalCount
            Logger.debug("handleSmo2AverageInStage min " + fragment.currentMinute + " avg " + avg2)

            // A null or unknown unit falls back to km.
            val avgDistanceStr = when (fragment.speechBaseActivity()?.distanceUnit) {
                "kilometer" -> {
                    fragment.getString(R.string.km_unit)
                }
                "miles" -> {
                    fragment.getString(R.string.miles_unit)
                }
                else -> {
                    fragment.getString(R.string.km_unit)
                }
            }
            val speakText = fragment.getString(R.string.tts_rx_treadmill_5minutes, fragment.currentMinute, fragment.targetSpeed, avgDistanceStr, avg2)
            fragment.speak(speakText)
            fragment.distanceTotal = 0.0
        }
    }
}
