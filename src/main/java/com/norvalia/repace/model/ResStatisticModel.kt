/*
 * Statistics reply: chart points, their average, and start and end strings.
 */
package com.norvalia.repace.model

data class ResStatisticModel(
    var statistic: List<StatisticChartModel>,
    var average: StatisticChartModel,
    var start: String,
    var end: String
)
