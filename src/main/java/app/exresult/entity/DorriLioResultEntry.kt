/*
 * Immutable record with totals, min/max/avg figures for smo2, heart rate and speed, and Int-coded
 * protocol, status and upload fields.
 */
package app.exresult.entity

/**
 * uuid is a String while id, dorriLioId and memberId are Long; createdAt is a String, not a date
 * type.
 */
data class DorriLioResultEntry(
    val id: Long,
    val uuid: String,
    val dorriLioId: Long,
    val memberId: Long,
    val testTypeId: String,
    val stage: Int,
    val totalDuration: Long,
    val totalDistance: Double,
    val onset: Double,
    val mol: Double,
    val smo2Min: Double,
    val smo2Max: Double,
    val smo2Avg: Double,
    val heartRateMin: Int,
    val heartRateMax: Int,
    val heartRateAvg: Int,
    val speedMin: Double,
    val speedMax: Double,
    val speedAvg: Double,
    val lastOnset: Double,
    val protocolType: Int,
    val status: Int,
    val serialNo: String,
    val bleDataFile: String,
    val createdAt: String,
    val uploaded: Int,
    val exercisePrescription: String
)
