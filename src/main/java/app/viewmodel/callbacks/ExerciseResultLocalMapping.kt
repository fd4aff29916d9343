package app.viewmodel.callbacks

import android.content.Context
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.ExerciseResultModel
import java.io.File

/**
 * Writes a session's raw sensor samples (one JSON object per stored measure) as one JSON array to
 * filesDir/exerciseTest/[fileName], the file the S3 upload sends later, and returns it.
 */
fun writeResultFile(context: Context, fileName: String, bleData: List<String>): File {
    val dir = File(context.filesDir, "exerciseTest")
    if (!dir.exists()) dir.mkdirs()
    return File(dir, fileName).apply { writeText(bleData.joinToString(",", "[", "]")) }
}

/**
 * The result built for the server as the record kept on the device (id 0 until it has a server
 * id); the caller adds the member, date, file and uuid before splitting it into table rows.
 */
fun ExerciseResultModel.mapToLocal(): ExerciseResultInfo = ExerciseResultInfo(
    id = 0L,
    typeId = typeId,
    intensityId = intensityId,
    activityId = activityId,
    totalDuration = totalDuration,
    totalDistance = totalDistance,
    totalScore = totalScore,
    totalCalories = totalCalories,
    fatBurningCalories = fatBurningCalories,
    onset = onset,
    mol = mol,
    intensityBase = intensityBase,
    smo2Min = smo2Min,
    smo2Max = smo2Max,
    smo2Avg = smo2Avg,
    heartRateMin = heartRateMin ?: 0,
    heartRateMax = heartRateMax ?: 0,
    heartRateAvg = heartRateAvg ?: 0,
    speedMin = speedMin,
    speedMax = speedMax,
    speedAvg = speedAvg,
    status = status ?: 0,
    sessionCnt = sessionCnt,
    createdAt = createdAt.orEmpty(),
    time = time,
    speed = speed ?: 0.0,
    heartRate = heartRate,
    startTime = startTime,
    endTime = endTime,
    listSmo2 = listSmo2 ?: arrayListOf(),
    listHeartRate = listHeartRate ?: arrayListOf(),
    bleData = bleData.orEmpty(),
    listLocation = listLocation ?: arrayListOf(),
)
