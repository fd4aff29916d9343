/*
 * Request body: statistic type, start date, exercise type and activity id.
 */
package com.norvalia.repace.model

data class RequestStatisticByModel(
    var statisticType: Int,
    var startDate: String,
    var typeExercise: String,
    var activityId: String
)
