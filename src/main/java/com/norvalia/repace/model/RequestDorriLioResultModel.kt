package com.norvalia.repace.model

import fitness.TimeUtils
import java.io.Serializable

data class RequestDorriLioResultModel(
    var bleData: String? = null,
    var testTypeId: String = "treadmill_test",
    /** The last stage reached. */
    var stage: Int = 0,
    /** Minutes: 5 per stage. */
    var totalDuration: Long = 0L,
    var totalDistance: Double = 0.0,
    var onset: Double = 0.0,
    var lactateOnset: Double = 0.0,
    var lastOnset: Double = 0.0,
    var dorriLioOnSet: Double = 0.0,
    /** The 4 mmol threshold speed. */
    var mol: Double = 0.0,
    var smo2Min: Double = 0.0,
    var smo2Max: Double = 0.0,
    var smo2Avg: Double = 0.0,
    var speedMin: Double = 0.0,
    var speedMax: Double = 0.0,
    var speedAvg: Double = 0.0,
    var protocolType: Int = 0,
    var serialNo: String? = null,
    /** yyyy-MM-dd'T'HH:mm:ss.SSS'Z', UTC (TimeUtils.ISO_FORMAT, as the history parses it). */
    var createdAt: String = "",
    var stageInfo: List<Stage> = ArrayList(),
    var listSmo2: List<SmO2ChartModel> = ArrayList(),
    var listLactate: List<ScoreChartModel> = ArrayList(),
    var listLocation: List<LocationModel> = ArrayList(),
) : Serializable {

    companion object {
        /**
         * The body posted for an LT result: its summary, per-stage rows and chart series, named as
         * the history (ResAllDorriLioHistoryModel) and its detail (ResDorriLioHistoryDetailModel)
         * read them back. bleData is set by the upload.
         */
        fun fromDorriLioResult(ui: DorriLioResultUI): RequestDorriLioResultModel {
            val createdAt = TimeUtils.ISO_FORMAT.format(ui.createdAt)
            return RequestDorriLioResultModel(
                testTypeId = ui.testTypeId,
                stage = ui.lastStage,
                totalDuration = ui.totalDurationStages,
                totalDistance = ui.totalDistance,
                onset = ui.onSet,
                lactateOnset = ui.onSet,
                lastOnset = ui.onSet,
                dorriLioOnSet = ui.onSet,
                mol = ui.threshold,
                smo2Min = ui.minSmo2,
                smo2Max = ui.maxSmo2,
                smo2Avg = ui.avgSmo2,
                speedMin = ui.minSpeed,
                speedMax = ui.maxSpeed,
                speedAvg = ui.avgSpeed,
                protocolType = ui.protocolType,
                serialNo = ui.serialNo,
                createdAt = createdAt,
                stageInfo = ui.listDorriLioPerformance.map { Stage(it.speed, it.distance, it.stage) },
                listSmo2 = ArrayList(ui.listSmo2),
                listLactate = ArrayList(ui.lactateList),
                listLocation = ArrayList(ui.listLocation),
            )
        }
    }
}
