/*
 * Wraps a nullable list of speed values; the shared empty instance holds null.
 */
package com.norvalia.repace.model

data class ExerciseArraySpeedModel(
    var exerciseArraySpeedModel: ArrayList<Double>?
) {
    companion object {
        var empty = ExerciseArraySpeedModel(null)
    }
}
