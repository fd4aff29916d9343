/*
 * One point of a statistics chart: a date range, minimum, maximum and average SmO2, heart rate and
 * speed, plus distance and duration.
 */
package com.norvalia.repace.model

data class StatisticChartModel(
    var date: String?,
    var dateEnd: String?,
    var smO2Min: Double,
    var smO2Max: Double,
    var smO2Avg: Double,
    var heartRateMin: Int,
    var heartRateMax: Int,
    var heartRateAvg: Double,
    var speedMin: Double,
    var speedMax: Double,
    var speedAvg: Double,
    var distance: Double,
    var duration: Double
)
