/*
 * Holds the summary figures, chart lists and local sync state of one test result for display, and
 * is Serializable so it can be passed whole. The pace string is derived from lastStage and
 * totalDistance, and the sync flag depends on isUploaded and idResultPref, which setResultUploaded
 * changes together.
 */
package com.norvalia.repace.model

import com.norvalia.library.repace.Externer
import app.format.MeasureFormats.Formatter
import java.io.Serializable
import java.util.Date

data class DorriLioResultUI(
    var testTypeId : String = "treadmill_test",
    var lastStage: Int = 0,
    var maxSpeed: Double = 0.0,
    var minSpeed: Double = 0.0,
    var avgSpeed: Double = 0.0,
    var sizeListData: Int = 0,
    var totalDistance : Double = 0.0,
    var minSmo2: Double = 0.0,
    var maxSmo2: Double = 0.0,
    var avgSmo2: Double = 0.0,
    var onSet: Double = 0.0,
    var threshold: Double = 0.0,

    var listDorriLioPerformance : ArrayList<DorriLioPerformanceModel> = ArrayList(),
    var listSmo2: ArrayList<SmO2ChartModel> = ArrayList(),
    var lactateList: ArrayList<ScoreChartModel> = ArrayList(),
    var listLocation: ArrayList<LocationModel> = ArrayList(),
    var listAnalysis: ArrayList<LTAnalysisModel> = ArrayList(),
    var unit: String = "metric",
    var protocolType: Int = 0,

    //pref
    var isUploaded: Boolean = false,
    var idResultPref: Long = -1L,
    var createdAt: Date = Date(),
    var serialNo : String? = null
    ) : Serializable {

    val paceTimeFormatter: String
        get() = if (lastStage > 0) {
            // Duration is lastStage times 5, so stage 4 gives 20, and a distance of zero or below
            // is replaced by 1.0 so the formatter never receives zero.
            Formatter.formatPaceWithUnit(
                totalDurationStages,
                if (totalDistance > 0.0) totalDistance else 1.0,
                unit
            )
        } else {
            "-\u2019 -\u2019\u2019"
        }

    /**
     * Multiplying by 5L makes the product a Long, not an Int.
     */
    val totalDurationStages: Long get() = lastStage * 5L

    // a result that is not uploaded yet but saved locally should be synced
    val isShouldSyncResult: Boolean get() = !isUploaded && idResultPref > 0

    /**
     * Resetting idResultPref to -1 along with isUploaded makes isShouldSyncResult false afterward.
     */
    fun setResultUploaded(){
        isUploaded = true
        idResultPref = -1
    }

    // converts the onset value for display
    fun calculateOnsetForDisplay(): Double{
        val to2OSetInitial = Externer.convertOnset(onSet)
        return to2OSetInitial
    }
}
