/*
 * Mutable, serializable record of one session's time, speed and heart rate, with an all-zero
 * default instance.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ExerciseSessionModel(
    var session: Int,
    var time: Int,
    var speed: Double,
    var heartRate: Int,
) : Serializable {

    companion object {
        var empty = ExerciseSessionModel(0, 0, 0.00, 0)
    }
}
