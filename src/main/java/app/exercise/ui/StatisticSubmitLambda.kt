/*
 * On each statistics result, redraws the chart for the activity's current data type and ignores
 * the holder it receives.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import app.viewmodel.callbacks.ExerciseStatisticsHolder

class StatisticSubmitLambda (private val activity: ExerciseStatisticActivity): (ExerciseStatisticsHolder) -> Unit {
    override fun invoke(p1: ExerciseStatisticsHolder) {
        activity.updateChart(activity.dataType)
    }
}
