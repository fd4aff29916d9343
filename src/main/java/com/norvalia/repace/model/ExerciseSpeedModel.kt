/*
 * Wraps a single mutable speed value as a data class.
 */
package com.norvalia.repace.model

data class ExerciseSpeedModel(
    var speed: Double
)
