/*
 * Holds one exercise result and converts it between three shapes: local database rows (one
 * ResultEntry plus TestDataEntry and LocationEntry lists), an ExerciseResultModel for upload, and
 * back again from stored rows. The three mapTo*Entry methods take the same UUID and test id and
 * copy them into every row they build. mapFromResultEntry reverses the row mapping and then
 * restores the local UUID and upload flag, which are not constructor parameters. The upload flag
 * starts at -1; isShouldSyncResult is true only at 0, and setResultUploaded sets it to 1.
 */
package com.norvalia.repace.model

import app.exresult.entity.LocationEntry
import app.exresult.entity.ResultEntry
import app.exresult.entity.TestDataEntry
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fitness.TimeUtils
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.Transient

data class ExerciseResultInfo(
    var id: Long,
    var typeId: String = "",
    var intensityId: String = "",
    var activityId: String = "",
    var memberId: Long = 0L,
    var totalDuration: Long = 0L,
    var totalDistance: Double = 0.0,
    var totalScore: Int = 0,
    val totalCalories: Int,
    val fatBurningCalories: Int,
    var onset: Double = 0.0,
    var mol: Double = 0.0,
    var intensityBase: Double = 0.0,
    var smo2Min: Double = 0.0,
    var smo2Max: Double = 0.0,
    var smo2Avg: Double = 0.0,
    var heartRateMin: Int = 0,
    var heartRateMax: Int = 0,
    var heartRateAvg: Int = 0,
    var speedMin: Double = 0.0,
    var speedMax: Double = 0.0,
    var speedAvg: Double = 0.0,
    var status: Int = 0,
    var sessionCnt: Int? = 0,
    var totalSessionCnt: Int? = 0,
    var createdAt: String = "",
    var time: Int? = 0,
    var speed: Double = 0.0,
    var heartRate: Int? = 0,
    var startTime: String = "",
    var endTime: String = "",
    var listSmo2: List<SmO2ChartModel>? = arrayListOf(),
    var listHeartRate: List<ScoreChartModel>? = arrayListOf(),
    var bleData: String = "",
    var serialNo: String = "",
    @SerializedName("listLocation") var listLocation: List<LocationModel>? = arrayListOf(),
) : Serializable {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString; being transient, Java serialization and Gson's default settings skip it
     * too.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var exResultUUID: String? = null

    /**
     * Any value other than 0, including the default -1, makes isShouldSyncResult false.
     */
    @Expose(serialize = false, deserialize = false)
    @Transient
    var isUploaded: Int = -1

    val isShouldSyncResult: Boolean
        get() = isUploaded == 0

    fun setResultUploaded() {
        isUploaded = 1
    }

    fun mapToDataEntries(exResultUuid: String, dateExTestId: String): List<TestDataEntry> {
        // Rows follow listSmo2 and take the heart rate at the same index. With three SmO2 points
        // and two heart-rate points, the third row gets heart rate 0.0, and heart-rate points past
        // the end of listSmo2 are dropped. A null listSmo2 gives an empty list, and a null
        // sessionCnt is stored as -1.
        return listSmo2?.mapIndexed { index, model ->
            TestDataEntry(
                0,
                dateExTestId,
                exResultUuid,
                model.name,
                sessionCnt ?: -1,
                listHeartRate?.getOrNull(index)?.score ?: 0.0,
                model.score
            )
        } ?: ArrayList()
    }

    fun mapToLocationEntries(exResultUuid: String, dateExTestId: String): List<LocationEntry> {
        // A null latitude or longitude is stored as 0.0 rather than skipping the point, so the row
        // count always equals the size of listLocation.
        return listLocation?.map { model ->
            LocationEntry(
                0,
                dateExTestId,
                exResultUuid,
                model.latitude ?: 0.0,
                model.longitude ?: 0.0
            )
        } ?: ArrayList()
    }

    fun mapToResultEntry(exResultUuid: String, dateExTestId: String): ResultEntry {
        // The UUID comes before the test id here, while the other two mappers take the reverse
        // order, so keep the positions matched to ResultEntry's constructor. A null
        // totalSessionCnt becomes 0, but a null sessionCnt becomes -1, the same value
        // mapToDataEntries uses.
        return ResultEntry(
            0,
            exResultUuid,
            dateExTestId,
            id,
            memberId,
            typeId,
            intensityId,
            activityId,
            totalDuration,
            totalDistance,
            totalScore,
            totalCalories,
            fatBurningCalories,
            onset,
            mol,
            intensityBase,
            smo2Min,
            smo2Max,
            smo2Avg,
            heartRateMin,
            heartRateMax,
            heartRateAvg,
            speedMin,
            speedMax,
            speedAvg,
            status,
            totalSessionCnt ?: 0,
            sessionCnt ?: -1,
            time ?: 0,
            speed,
            heartRate ?: 0,
            startTime,
            endTime,
            bleData,
            serialNo,
            createdAt,
            1
        )
    }

    fun mapToRequest(): ExerciseResultModel {
        // id, memberId, totalSessionCnt, bleData and serialNo are not passed, and the last two
        // arguments are always empty strings.
        return ExerciseResultModel(
            typeId,
            intensityId,
            activityId,
            totalDuration,
            totalDistance,
            totalScore,
            totalCalories,
            fatBurningCalories,
            onset,
            mol,
            intensityBase,
            smo2Min,
            smo2Max,
            smo2Avg,
            heartRateMin,
            heartRateMax,
            heartRateAvg,
            speedMin,
            speedMax,
            speedAvg,
            status,
            sessionCnt,
            createdAt,
            time,
            speed,
            heartRate,
            startTime,
            endTime,
            listSmo2,
            listHeartRate,
            listLocation,
            "",
            ""
        )
    }


    companion object {
        /**
         * The row lists are not re-sorted, so the SmO2 and heart-rate chart lists keep the order
         * of dataItems.
         */
        fun mapFromResultEntry(
            entry: ResultEntry,
            dataItems: List<TestDataEntry>,
            locationItems: List<LocationEntry>
        ): ExerciseResultInfo {
            val utc = entry.createdAt
            // No time zone is set, so the formatter uses the device's default zone when it picks
            // the calendar day.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            var date: Date? = null
            try {
                // A timestamp that fails to parse leaves date null, and the stored value is then
                // kept as it is below.
                date = TimeUtils.ISO_FORMAT.parse(utc)
            } catch (e: Exception) {
                // date stays null when the UTC timestamp cannot be parsed
            }
            // A parsed timestamp is cut down to its yyyy-MM-dd day, so a stored time of day is
            // lost on read.
            val createdAt = date?.let { format.format(it) } ?: utc
            // Each TestDataEntry becomes one SmO2 point and one heart-rate point with the same
            // stage. Both lists therefore have equal length, which keeps the index pairing in
            // mapToDataEntries aligned when the result is written back.
            val listSmo2 = dataItems.map {
                SmO2ChartModel(it.stage, it.smo2)
            }.toMutableList()
            val listHeartRate = dataItems.map {
                ScoreChartModel(it.stage, it.heartRate)
            }.toMutableList()
            val listLocation = locationItems.map {
                // The third LocationModel value is always 0L, whatever the original point held.
                LocationModel(it.latitude, it.longitude, 0L)
            }.toMutableList()
            return ExerciseResultInfo(
                id = entry.exResultId,
                typeId = entry.typeId,
                intensityId = entry.intensityId,
                activityId = entry.activityId,
                memberId = entry.memberId,
                totalDuration = entry.totalDuration,
                totalDistance = entry.totalDistance,
                totalScore = entry.totalScore,
                totalCalories = entry.totalCalories,
                fatBurningCalories = entry.fatBurningCalories,
                onset = entry.onset,
                mol = entry.mol,
                intensityBase = entry.intensityBase,
                smo2Min = entry.smo2Min,
                smo2Max = entry.smo2Max,
                smo2Avg = entry.smo2Avg,
                heartRateMin = entry.heartRateMin,
                heartRateMax = entry.heartRateMax,
                heartRateAvg = entry.heartRateAvg,
                speedMin = entry.speedMin,
                speedMax = entry.speedMax,
                speedAvg = entry.speedAvg,
                status = entry.status,
                sessionCnt = entry.sessionCnt,
                totalSessionCnt = entry.totalSessionCnt,
                createdAt = createdAt,
                time = entry.time,
                speed = entry.speed,
                heartRate = entry.heartRate,
                startTime = entry.startTime,
                endTime = entry.endTime,
                listSmo2 = listSmo2,
                listHeartRate = listHeartRate,
                bleData = entry.bleDataFile,
                serialNo = entry.serialNo,
                listLocation = listLocation
            ).let {
                // Set after construction because these two fields are outside the constructor, so
                // they would otherwise keep their defaults of null and -1.
                it.exResultUUID = entry.uuid
                it.isUploaded = entry.uploaded
                it
            }
        }
    }
}
