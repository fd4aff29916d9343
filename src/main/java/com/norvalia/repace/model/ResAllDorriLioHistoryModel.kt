/*
 * One entry of the DorriLio history list: ids, dates, stage count, SmO2 average and slope, onsets,
 * distance, duration and speed. Every field has a default, so it can be built with no arguments.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class ResAllDorriLioHistoryModel(
    var id: Long = 0L,
    var ltIdPref: String? = null,
    var uuid: String = "",
    var date: String = "",
    var createdAt: String = "",
    var stage: Int = 0,
    var smo2Avg: Double = 0.0,
    var smo2Slope: Double = 0.0,
    var lactateOnset: Double = 0.0,
    var lastOnset: Double = 0.0,
    var totalDistance: Double = 0.0,
    var totalDuration: Long = 0L,
    var speedMax: Double = 0.0,
    var speedAvg: Double = 0.0
) : Serializable {

    /**
     * A second name for smo2Avg; both read and write the same value.
     */
    var smO2Avg: Double
        get() = smo2Avg
        set(value) {
            smo2Avg = value
        }
}
