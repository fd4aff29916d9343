/*
 * Serializable statistic entry with a score, measurements, a date string and an optional Date.
 */
package com.norvalia.repace.model

import java.io.Serializable
import java.util.Date

data class ExerciseStatisticSpeedModel(
    var score: Double,
    var speed: Double,
    var distance: Double,
    val calories: Double,
    val time: Double,
    val smO2: Double,
    val date: String,
    var ltDate: Date?
) : Serializable {

    /**
     * True only when speed, distance, time and smO2 all equal 0.0 exactly; score and calories are
     * ignored.
     */
    fun handleValidateData(): Boolean {
        return speed == 0.0 &&
                distance == 0.0 &&
                time == 0.0 &&
                smO2 == 0.0
    }

}
