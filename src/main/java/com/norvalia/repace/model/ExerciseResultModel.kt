/*
 * Carries one exercise result: type and activity ids, totals, onset and mol, minimum, maximum and
 * average SmO2, heart rate and speed, start and end times, chart series and a location track.
 * Every field has a default, so ExerciseResultModel() builds a blank result. The heart-rate and
 * status fields stay null when not set. It is Serializable, so it can travel in intents and
 * bundles.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ExerciseResultModel(
    var typeId: String = "",
    var intensityId: String = "",
    var activityId: String = "",
    var totalDuration: Long = 0L,
    var totalDistance: Double = 0.0,
    var totalScore: Int = 0,
    var totalCalories: Int = 0,
    var fatBurningCalories: Int = 0,
    var onset: Double = 0.0,
    var mol: Double = 0.0,
    var intensityBase: Double = 0.0,
    var smo2Min: Double = 0.0,
    var smo2Max: Double = 0.0,
    var smo2Avg: Double = 0.0,
    var heartRateMin: Int? = null,
    var heartRateMax: Int? = null,
    var heartRateAvg: Int? = null,
    var speedMin: Double = 0.0,
    var speedMax: Double = 0.0,
    var speedAvg: Double = 0.0,
    var status: Int? = null,
    var sessionCnt: Int? = null,
    var createdAt: String? = null,
    var time: Int? = null,
    var speed: Double? = null,
    var heartRate: Int? = null,
    var startTime: String = "",
    var endTime: String = "",
    var listSmo2: List<SmO2ChartModel>? = null,
    var listHeartRate: List<ScoreChartModel>? = null,
    var listLocation: List<LocationModel>? = null,
    var bleData: String? = null,
    var resultUUID: String = ""
) : Serializable {

    companion object {
        /**
         * One shared instance whose fields are var; edit a copy(), since a change made here is
         * seen by every later use of empty.
         */
        val empty = ExerciseResultModel()
    }
}
