/*
 * Gathers a finished workout's data through a chain of loaders, derives heart-rate and speed
 * statistics, builds one ExerciseResultModel and uploads it through the view model. The class
 * holds only the view model, and invokeSuspend does all the work in one pass. Two string ids pick
 * the result shape. An activityId of "rx_exercise" uses the prescribed session values (planned
 * minutes, speed and score), and any other activity uses the measured duration. Within each case,
 * a typeId of "ex_treadmill" swaps in a distance or speed computed for treadmills. Every branch
 * gets its calories from CalcCalories, and the upload happens only after the model and its key are
 * built.
 */
package app.viewmodel.callbacks

import app.viewmodel.callbacks.activityIdReader as ActivityIdReader
import app.viewmodel.callbacks.distanceLoader as DistanceLoader
import app.viewmodel.callbacks.freeDurationLoader as FreeDurationLoader
import app.viewmodel.callbacks.intensityIdLoader as IntensityIdLoader
import app.viewmodel.callbacks.loadTimeStartDb as LoadTimeStartDb
import app.viewmodel.callbacks.loadTimeStartDbAlt as LoadTimeStartDbAlt
import app.viewmodel.callbacks.loadTodayExData as LoadTodayExData
import app.viewmodel.callbacks.loadTotalCaloriesDb as LoadTotalCaloriesDb
import app.viewmodel.callbacks.loadTotalCaloriesDbAlt as LoadTotalCaloriesDbAlt
import app.viewmodel.callbacks.loadTotalDistanceDb as LoadTotalDistanceDb
import app.viewmodel.callbacks.loadTotalScore as LoadTotalScore
import app.viewmodel.callbacks.loadTypeId as LoadTypeId
import app.viewmodel.callbacks.loadVarianceOfSmO2List as LoadVarianceOfSmO2List
import app.viewmodel.callbacks.repaceDataListLoader as RepaceDataListLoader
import app.viewmodel.callbacks.smoothedValueLoader as SmoothedValueLoader
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import fitness.CalcCalories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import util.roundValue

/**
 * Holds only the view model, which supplies several of the loaders' inputs and both the key
 * builder and the upload call used at the end.
 */
class PrepareDataResultCoroutine2(private val viewModel: ExerciseResultViewModel) {

    /**
     * Each withContext suspends until its block returns, so the loaders below run one after
     * another rather than in parallel. An exception from any of them propagates out of this
     * method, and the upload at the end is then never reached.
     */
    suspend fun invokeSuspend() {
        val weightFallback = withContext(Dispatchers.IO) { WeightFallbackCoroutine() }
        val resultId = withContext(Dispatchers.IO) { ResultIdReader() }
        val todayExercise = withContext(Dispatchers.IO) { LoadTodayExData() }
        val intensityId = withContext(Dispatchers.IO) { IntensityIdLoader() }
        val typeId = withContext(Dispatchers.IO) { LoadTypeId() }
        val activityId = withContext(Dispatchers.IO) { ActivityIdReader() }
        val duration = withContext(Dispatchers.IO) { FreeDurationLoader() }
        val distance = withContext(Dispatchers.IO) { DistanceLoader() }
        val totalDistanceDb = withContext(Dispatchers.IO) { LoadTotalDistanceDb() }
        val totalScore = withContext(Dispatchers.IO) { LoadTotalScore() }
        val speedList = withContext(Dispatchers.IO) { RepaceDataListLoader(viewModel) }
        val hrValues = withContext(Dispatchers.IO) { SmoothedValueLoader(viewModel) }
        val smo2InStage = withContext(Dispatchers.IO) { viewModel.loadSmo2InStageList() }
        val locations = withContext(Dispatchers.IO) { speedListLoader(viewModel) }
        val intensityList = withContext(Dispatchers.IO) { locationListLoader(viewModel) }
        val actualSpeed = withContext(Dispatchers.IO) { intensityBaseLoader() }

        // Zero readings are dropped before any statistic is taken. For example, [0.0, 120.0,
        // 140.0] gives min 120.0, max 140.0 and average 130.0.
        val validHrValues = hrValues.filter { it != 0.0 }
        // If every reading was zero or the list was empty, minOrNull and maxOrNull return null,
        // and the statistic falls back to 0.0.
        val minHr = validHrValues.minOrNull() ?: 0.0
        val maxHr = validHrValues.maxOrNull() ?: 0.0
        // average() of an empty list is NaN, which fails isFinite, so an empty heart-rate list
        // yields 0.0 here instead of NaN.
        val avgHr = if (validHrValues.average().isFinite()) validHrValues.average() else 0.0

        // All three speed statistics start at the prescribed session speed. They keep that value
        // unless the outdoor branch below overwrites them.
        var minDistanceStat = todayExercise.todaySession.speed
        var maxDistanceStat = todayExercise.todaySession.speed
        var avgDistanceStat = todayExercise.todaySession.speed
        // The session time is treated as minutes and converted to seconds; a 30-minute session
        // gives 1800.
        val plannedSeconds = todayExercise.todaySession.time * 60L
        // Computes the prescribed distance as speed times hours. For example, speed 10.0 for 1800
        // seconds gives 10.0 * 1800 / 3600 = 5.0. Only the prescribed treadmill result uses this
        // value.
        val totalDistance = todayExercise.todaySession.speed * plannedSeconds / 3600L

        // Outdoor sessions take their statistics from the recorded values instead of the prescription
        if (typeId == "ex_outdoor") {
            // With an empty list, the prescribed speed stays in all three statistics. Because the
            // list is known to be non-empty here, the 0.0 fallbacks below cannot trigger.
            if (locations.isNotEmpty()) {
                maxDistanceStat = locations.maxOrNull() ?: 0.0
                minDistanceStat = locations.minOrNull() ?: 0.0
                avgDistanceStat = if (locations.average().isFinite()) locations.average() else 0.0
            }
        }

        // This list is the first argument to calculateCalories in every branch.
        val smoRepaceList = withContext(Dispatchers.IO) { LoadVarianceOfSmO2List() }
        val calculator = CalcCalories()

        val exerciseResult: ExerciseResultModel
        // This branch handles any activity other than "rx_exercise". It builds its result from the
        // measured duration in milliseconds instead of the planned session minutes, and it sends
        // an empty intensity id and a score of 0.
        if (activityId != "rx_exercise") {
            // Converts milliseconds to fractional seconds; for example, 1,530,500 ms gives 1530.5.
            // The model later receives this value truncated by toLong().
            val durationSeconds = duration.toDouble() / 1000
            val c = withContext(Dispatchers.IO) { LoadTimeStartDbAlt() }
            // The start format is read from c, while the end format is read from timeStart after
            // it has been shifted by the measured duration.
            val timeStart = CalendarModel.cloneOf(c)
            val timeFormat = c.timeFormatter
            // toSeconds truncates, so 1,530,500 ms becomes 1530 seconds for the end-time shift.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
            // Because of the safe call, a null timeCalendar leaves timeStart unshifted.
            timeStart.timeCalendar?.add(13, seconds.toInt())
            val endTimeFormat = timeStart.timeFormatter

            if (typeId != "ex_treadmill") {
                // toMinutes truncates as well, so 1,530,000 ms counts as 25 minutes for the
                // calorie calculation.
                val finalCalories = calculator.calculateCalories(
                    smoRepaceList,
                    avgHr,
                    TimeUnit.MILLISECONDS.toMinutes(duration).toDouble()
                )
                val totalCaloriesValue = withContext(Dispatchers.IO) { LoadTotalCaloriesDbAlt() }
                // A non-treadmill free session reports the stored total distance, the speed
                // statistics and the loaded intensity list.
                exerciseResult = ExerciseResultModel(
                    activityId,
                    "",
                    typeId,
                    durationSeconds.toLong(),
                    totalDistanceDb,
                    0,
                    totalCaloriesValue,
                    finalCalories,
                    0.0,
                    0.0,
                    actualSpeed,
                    minHr,
                    maxHr,
                    avgHr,
                    null,
                    null,
                    null,
                    minDistanceStat,
                    maxDistanceStat,
                    avgDistanceStat,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    timeFormat,
                    endTimeFormat,
                    ArrayList(smo2InStage),
                    ArrayList(),
                    ArrayList(intensityList),
                    "",
                    resultId
                )
            } else {
                // Treadmill speed is derived from the measured distance and duration
                val roundedSpeed = (distance / (durationSeconds / 3600)).roundValue()
                // Derives speed from the measured distance over the duration in hours. For
                // example, distance 5.0 over 1800.0 seconds gives 5.0 / 0.5 = 10.0 before
                // rounding.
                var treadmillSpeed = roundedSpeed
                val minutes = TimeUnit.MILLISECONDS.toMinutes(duration).toInt()
                // In this branch, the treadmill speed takes the second argument's place, where the
                // other branches pass the average heart rate or the average speed.
                val finalCalories = calculator.calculateCalories(
                    smoRepaceList,
                    treadmillSpeed,
                    minutes.toDouble()
                )
                // This is the only use of the weight fallback. It runs on the Default dispatcher
                // together with the speed and the truncated minutes.
                val totalCaloriesValue = withContext(Dispatchers.Default) {
                    TreadmillResultLoader(treadmillSpeed, weightFallback, minutes)
                }
                // The treadmill free result reports the measured distance and puts the rounded
                // speed into all three speed-statistic slots. Its intensity list is empty.
                exerciseResult = ExerciseResultModel(
                    activityId,
                    "",
                    typeId,
                    durationSeconds.toLong(),
                    distance,
                    0,
                    totalCaloriesValue,
                    finalCalories,
                    0.0,
                    0.0,
                    actualSpeed,
                    minHr,
                    maxHr,
                    avgHr,
                    null,
                    null,
                    null,
                    roundedSpeed,
                    roundedSpeed,
                    roundedSpeed,
                    null,
                    null,
                    null,
                    null,
                    treadmillSpeed,
                    null,
                    timeFormat,
                    endTimeFormat,
                    ArrayList(smo2InStage),
                    ArrayList(),
                    ArrayList(),
                    "",
                    resultId
                )
            }
        } else {
            // This branch handles the prescribed "rx_exercise" session. Its duration, end time and
            // calorie minutes all come from the planned session time, not from a measurement.
            val totalCaloriesValue = withContext(Dispatchers.IO) { LoadTotalCaloriesDb() }
            val c = withContext(Dispatchers.IO) { LoadTimeStartDb() }
            val timeStart = CalendarModel.cloneOf(c)
            val timeFormat = c.timeFormatter
            // Shifts the calendar by the planned session time, which produces the end timestamp
            // for a prescribed session.
            timeStart.timeCalendar?.add(12, todayExercise.todaySession.time)
            val endTimeFormat = timeStart.timeFormatter
            val sessionMinutes = todayExercise.todaySession.time.toDouble()
            // The average speed statistic is the prescribed speed unless an outdoor session had
            // recorded values that replaced it.
            val finalCalories = calculator.calculateCalories(smoRepaceList, avgDistanceStat, sessionMinutes)

            exerciseResult = if (typeId == "ex_treadmill") {
                // A prescribed treadmill result uses the distance computed from the prescription
                // rather than the stored total, and it carries no intensity list.
                ExerciseResultModel(
                    activityId,
                    intensityId,
                    typeId,
                    plannedSeconds,
                    totalDistance,
                    totalScore,
                    totalCaloriesValue,
                    finalCalories,
                    0.0,
                    0.0,
                    actualSpeed,
                    minHr,
                    maxHr,
                    avgHr,
                    null,
                    null,
                    null,
                    minDistanceStat,
                    maxDistanceStat,
                    avgDistanceStat,
                    null,
                    todayExercise.todaySession.session,
                    null,
                    todayExercise.todaySession.time,
                    todayExercise.todaySession.speed,
                    todayExercise.todaySession.heartRate,
                    timeFormat,
                    endTimeFormat,
                    ArrayList(smo2InStage),
                    ArrayList(),
                    ArrayList(),
                    "",
                    resultId
                )
            } else {
                // The other prescribed results use the stored total distance and include the
                // loaded intensity list.
                ExerciseResultModel(
                    activityId,
                    intensityId,
                    typeId,
                    plannedSeconds,
                    totalDistanceDb,
                    totalScore,
                    totalCaloriesValue,
                    finalCalories,
                    0.0,
                    0.0,
                    actualSpeed,
                    minHr,
                    maxHr,
                    avgHr,
                    null,
                    null,
                    null,
                    minDistanceStat,
                    maxDistanceStat,
                    avgDistanceStat,
                    null,
                    todayExercise.todaySession.session,
                    null,
                    todayExercise.todaySession.time,
                    todayExercise.todaySession.speed,
                    todayExercise.todaySession.heartRate,
                    timeFormat,
                    endTimeFormat,
                    ArrayList(smo2InStage),
                    ArrayList(),
                    ArrayList(intensityList),
                    "",
                    resultId
                )
            }
        }

        // The speedList loaded earlier is used only here, to build the key that pairs with the
        // result in the payload.
        val key = viewModel.createResultKey(speedList, exerciseResult)
        val payload = PayloadExResult(key, exerciseResult)
        Logger.log("total score : $totalScore")

        // The upload is the final step. It runs only after every loader above has finished.
        viewModel.uploadDataResult(payload)
    }
}
