/*
 * One stage row of an analysis: speed, heart rate, SmO2, lactate, onset, threshold and stage.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class LTAnalysisModel(
    var speed: Double,
    var heartRate: Double = 0.0,
    var smo2: Double = 0.0,
    var lactate: Double,
    var onset: Double,
    var threshold: Double,
    var stage: Int = 0,
    var isNext: Int = 0
) : Serializable {

    /**
     * For example, stage 3 with lactate 2.4 becomes ScoreChartModel("3", 2.4).
     */
    fun mapToModel(): ScoreChartModel = ScoreChartModel(stage.toString(), lactate)
}
