/*
 * Adds each SmO2 sample to the free outdoor fragment's calories sum. When sessionCount is a
 * positive multiple of 5, it speaks the sum divided by 5 along with a pace derived from the count
 * and the distance, then clears the sum.
 */
package app.exercise.ui

import database.AppPreferences
import com.norvalia.repace.R
import kotlin.math.floor
import extensions.normalizeDistance
import utils.toImperial

internal class Smo2AverageAnnouncer(
    private val fragment: FreeExerciseStartOutdoorFragment,
    private val smo2Sample: Double
) {
    fun announce() {
        fragment.calories += smo2Sample
        val currentIteration = fragment.sessionCount
        if (currentIteration > 0 && currentIteration % 5 == 0) {
            // The sum is divided by 5, whatever number of samples went into it.
            val averageSMo2 = fragment.calories / 5
            val distanceMeters = fragment.distanceMeters
            val context = fragment.requireContext()
            // With imperial units, the distance is converted first. For example, a count of 10
            // over a normalized 2.0 gives 5.0 min, so 300 s, spoken as 5 min and the zero-seconds
            // text.
            val paceMinutes = currentIteration.toLong() / (
                if (AppPreferences.getUnitSystem() == "imperial") {
                    distanceMeters.metersToMiles()
                } else {
                    distanceMeters
                }).normalizeDistance()
            val totalSeconds = floor(paceMinutes * 60)
            // An infinite or NaN pace, for example from a zero divisor, makes both parts 0, so the
            // zero formats are used.
            val isFinite = !totalSeconds.isInfinite() && !totalSeconds.isNaN()
            val seconds = if (isFinite) floor(totalSeconds % 3600 % 60).toLong() else 0L
            val minutesOfHour = if (isFinite) floor(totalSeconds % 3600 / 60).toLong() else 0L
            // Hours fold into minutes: 3725 s gives 5 s, 2 minutes and 1 hour, so 62 min; any
            // value above 99 is capped at 99.
            var minutes = (if (isFinite) floor(totalSeconds / 3600).toLong() else 0L) * 60 + minutesOfHour
            if (minutes > 99L) {
                minutes = 99L
            }
            val minutesText = if (minutes > 0L) {
                context.getString(R.string.pace_min_format, minutes)
            } else {
                context.getString(R.string.pace_min_zero_format)
            }
            val secondsText = if (seconds > 0L) {
                context.getString(R.string.pace_sec_format, seconds)
            } else {
                context.getString(R.string.pace_sec_zero_format)
            }
            val paceText = "$minutesText $secondsText"
            val announcement = fragment.getString(
                R.string.tts_free_outdoor_5minutes,
                currentIteration,
                paceText,
                averageSMo2
            )
            fragment.speak(announcement)
            fragment.calories = 0.0
        }
    }
}

/** The screen's distance (kept in km, whatever its name says) in miles. */
private fun Double.metersToMiles(): Double = toImperial(this)
