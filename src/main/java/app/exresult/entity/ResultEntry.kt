/*
 * Carries one exercise result as a flat record. It starts with ids that tie it to a test date, a
 * member and a type, intensity and activity. Then come session totals, min, max and average
 * statistics, time strings, a device serial and upload state. Only bleDataFile and uploaded are
 * var, so those two can be updated on the same instance without copying it.
 */
package app.exresult.entity

/**
 * The data-class equals and hashCode include the var fields, so changing uploaded or bleDataFile
 * changes the hash of an instance, and an entry already stored in a hash-based set or map key may
 * no longer be found.
 */
data class ResultEntry(
    val id: Long,
    val uuid: String,
    val dateExTestId: String,
    val exResultId: Long,
    val memberId: Long,
    val typeId: String,
    val intensityId: String,
    val activityId: String,
    val totalDuration: Long,
    val totalDistance: Double,
    val totalScore: Int,
    val totalCalories: Int,
    val fatBurningCalories: Int,
    val onset: Double,
    val mol: Double,
    val intensityBase: Double,
    val smo2Min: Double,
    val smo2Max: Double,
    val smo2Avg: Double,
    val heartRateMin: Int,
    val heartRateMax: Int,
    val heartRateAvg: Int,
    val speedMin: Double,
    val speedMax: Double,
    val speedAvg: Double,
    val status: Int,
    val totalSessionCnt: Int,
    val sessionCnt: Int,
    val time: Int,
    val speed : Double,
    val heartRate : Int,
    val startTime: String,
    val endTime: String,
    var bleDataFile : String,
    val serialNo: String,
    val createdAt: String,
    var uploaded: Int
) {
    override fun toString(): String {
        // The text lists every constructor property in declaration order under the label
        // EXTestResultEntry rather than the class name, so searches of logged output must use that
        // label.
        return "EXTestResultEntry(id=$id, " +
                "uuid=$uuid, " +
                "dateExTestId=$dateExTestId, " +
                "exResultId=$exResultId, " +
                "memberId=$memberId, " +
                "typeId=$typeId, " +
                "intensityId=$intensityId, " +
                "activityId=$activityId, " +
                "totalDuration=$totalDuration, " +
                "totalDistance=$totalDistance, " +
                "totalScore=$totalScore, " +
                "totalCalories=$totalCalories, " +
                "fatBurningCalories=$fatBurningCalories, " +
                "onset=$onset, " +
                "mol=$mol, " +
                "intensityBase=$intensityBase, " +
                "smo2Min=$smo2Min, " +
                "smo2Max=$smo2Max, " +
                "smo2Avg=$smo2Avg, " +
                "heartRateMin=$heartRateMin, " +
                "heartRateMax=$heartRateMax, " +
                "heartRateAvg=$heartRateAvg, " +
                "speedMin=$speedMin, " +
                "speedMax=$speedMax, " +
                "speedAvg=$speedAvg, " +
                "status=$status, " +
                "totalSessionCnt=$totalSessionCnt, " +
                "sessionCnt=$sessionCnt, " +
                "time=$time, " +
                "speed=$speed, " +
                "heartRate=$heartRate, " +
                "startTime=$startTime, " +
                "endTime=$endTime, " +
                "bleDataFile=$bleDataFile, " +
                "serialNo=$serialNo, " +
                "createdAt=$createdAt, " +
                "uploaded=$uploaded)"
    }
}
