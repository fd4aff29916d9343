/*
 * Turns an exercise-result response into an ExerciseStatisticsHolder for the view model. A failed
 * response goes straight to averageResult. Otherwise attachLtDates runs on the IO dispatcher, and
 * if it returns data, its averages, totals and lists are copied into the holder. Distance is
 * converted to the user's unit system, and the holder is posted to exerciseDetail.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import database.AppPreferences
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import util.convertUnit
import util.roundValue

suspend fun SearchExerciseResultViewModel.ExerciseStatisticCollector(
    it: ResBaseModel,
    viewModel: SearchExerciseResultViewModel
) {

    Logger.log("handleGetExerciseResult ${it.success}")
    // success is nullable, so null counts as a failure here.
    if (it.success != true) {
        viewModel.averageResult.value = it
        return
    }

    // A null from attachLtDates skips the update, leaving exerciseDetail unchanged.
    withContext(Dispatchers.IO) {
        viewModel.attachLtDates(it)
    }?.let { data ->
        val unitType = AppPreferences.getUnitSystem()
        val exerciseStat = ExerciseStatisticsHolder()
        // With no statistic entries, the holder keeps its defaults and only speedStats is set
        // below.
        if (!data.statistic.isNullOrEmpty()) {
            exerciseStat.score = data.average.score.toInt()
            exerciseStat.distance =
                convertUnit(unitType, data.accumulated.distance).roundValue()
            // Accumulated time is stored in seconds; shown in hours
            exerciseStat.hours =
                data.accumulated.time.seconds.toDouble(DurationUnit.HOURS).roundValue()
            exerciseStat.sessionCount =
                data.accumulated.count
            exerciseStat.speedStats =
                data.statistic
            exerciseStat.speedStat =
                data.average
            exerciseStat.ltTests =
                data.dorriLio
        }

        // An empty period still replaces the bars: its list is empty, not left null.
        exerciseStat.speedStats = exerciseStat.speedStats ?: data.statistic ?: emptyList()
        Logger.log("getGetExerciseStatistic $exerciseStat")
        viewModel.exerciseDetail.value = exerciseStat
    }
}
