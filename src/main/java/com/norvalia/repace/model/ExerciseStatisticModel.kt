/*
 * Bundles per-entry speed statistics, one average entry, accumulated totals and a DorriLioModel
 * list.
 */
package com.norvalia.repace.model

data class ExerciseStatisticModel(
    val statistic: List<ExerciseStatisticSpeedModel>,
    val average: ExerciseStatisticSpeedModel,
    val accumulated: ExerciseStatisticAccumulateModel,
    val dorriLio: List<DorriLioModel>
)
