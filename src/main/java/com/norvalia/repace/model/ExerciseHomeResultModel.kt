/*
 * Holds nullable heart-rate and SmO2 averages plus a nullable Rx exercise integer.
 */
package com.norvalia.repace.model

data class ExerciseHomeResultModel(
    val heartRateAvg : Int?,
    val smo2Avg : Double?,
    val rxExercise : Int?
)
