package com.norvalia.repace.model

import app.format.MeasureFormats.Formatter
import com.norvalia.library.repace.Externer
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The constructor takes the stage count as stage and the per-stage rows as stageInfo; they are
 * kept as stageCnt and stage.
 */
class ResDorriLioHistoryDetailModel(
    var id: Long,
    var testTypeId: String,
    stage: Int,
    var totalDuration: Long,
    var totalDistance: Double,
    var onset: Double,
    var mol: Double,
    var smo2Min: Double,
    var smo2Max: Double,
    var smo2Avg: Double,
    var hrAvgMin: Int,
    var hrAvgMax: Int,
    var hrAvgAvg: Int,
    var speedMin: Double,
    var speedMax: Double,
    var speedAvg: Double,
    var createdAt: String,
    var userId: Long,
    var listHeartRates: List<ListHeartRateElement>,
    var listLactates: List<ListLactate>,
    var locations: List<LocationModel>,
    stageInfo: List<Stage>,
    var lactateInfo: List<ListLactate>,
    var ltAnalysis: String,
    var bleDataFile: String,
    var lastOnset: Double,
    var protocolType: Int,
    var uuid: String
) : Serializable {

    // As posted (RequestDorriLioResultModel): "stage" is the count, "stageInfo" the rows.
    @SerializedName("stage")
    var stageCnt: Int = stage

    @SerializedName("stageInfo")
    var stage: List<Stage> = stageInfo

    var heartRateMin: Int = 0

    var heartRateMax: Int = 0

    var heartRateAvg: Int = 0

    var dorriLioOnSet: Double = 0.0

    var listSmo2: List<SmO2ChartModel> = ArrayList()

    var listLactate: List<ScoreChartModel> = ArrayList()

    var listLocation: List<LocationModel> = ArrayList()

    var resultUploaded: Long? = null

    /**
     * Each stage counts as 5, as in DorriLioResultUI.totalDurationStages.
     */
    val totalDurationStages: Long get() = stageCnt * 5L

    /** The onset speed as shown (Externer.convertOnset of the stored onset). */
    fun calculateOnsetForDisplay(): Double = Externer.convertOnset(onset)

    /** The pace over the whole test in [unit]; a dash placeholder when no stage was run. */
    fun getPaceTimeFormatter(unit: String): String = if (stageCnt > 0) {
        Formatter.formatPaceWithUnit(totalDurationStages, if (totalDistance > 0.0) totalDistance else 1.0, unit)
    } else {
        "-\u2019 -\u2019\u2019"
    }
}
