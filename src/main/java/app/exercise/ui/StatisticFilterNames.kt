package app.exercise.ui

import android.widget.Button
import app.binding.SearchResultBinding
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import spinner.SpinnerItem
import java.util.Calendar

/*
 * The statistics screen's filters under the names its spinner actions (DateFilterSelectedAction,
 * ExerciseFilterSelectedAction) use: the period ("weekly", "monthly", "yearly") and the exercise
 * ("rx_low", "rx_high", "free") picked, and the chart kind (1 score, 2-4 the others).
 */

/** A spinner entry's code and shown name. */
val SpinnerItem.key: String get() = code
val SpinnerItem.label: String get() = name

var ExerciseStatisticActivity.dateFilter: String
    get() = periodType
    set(value) { periodType = value }

var ExerciseStatisticActivity.exerciseFilter: String
    get() = exerciseType
    set(value) { exerciseType = value }

/** The statistics of [period] and [exercise] are fetched again. */
fun ExerciseStatisticActivity.loadResults(period: String, exercise: String) = fetchStatistics(period, exercise)

/** The shown date range follows [start] and [end]. */
fun ExerciseStatisticActivity.filterByDate(start: Calendar, end: Calendar) = updateDateRangeLabel(start, end)

fun ExerciseStatisticActivity.getBinding(): SearchResultBinding = binding

/** The score chart's button (free exercise has no score). */
val SearchResultBinding.scoreButton: Button get() = exportButton

/** The chart kind shown, 1 being the score. */
val ExerciseStatisticActivity.scoreState: Int get() = dataType

fun ExerciseStatisticActivity.setScoreMode(kind: Int) = updateChart(kind)
