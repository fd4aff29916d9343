/*
 * Holds one exercise result that Gson reads and writes, with the JSON key "id" filled into
 * resultId; Serializable lets the whole record be passed between components.
 */
package com.norvalia.repace.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExerciseResultCalendar(
    @SerializedName("id")
    var resultId : Long = 0L,
    var memberId : Long = 0L,
    var typeId : String="",
    var intensityId : String="",
    var activityId : String= "",
    var totalDuration : Long= 0L,
    var startTime : String= "",
    var endTime : String= "",
    var createdAt : String=""
    ) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; these Expose flags
     * only keep it out of JSON when Gson is built to honour Expose.
     */
    @Expose(deserialize = false, serialize = false)
    var resultUUID = ""
    }
