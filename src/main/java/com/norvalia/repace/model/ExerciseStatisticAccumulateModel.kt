/*
 * Immutable totals of distance, time and count, carried as the accumulated part of
 * ExerciseStatisticModel.
 */
package com.norvalia.repace.model

data class ExerciseStatisticAccumulateModel(
    val distance: Double,
    val time: Int,
    val count: Int
)
