package app.exercise.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import com.norvalia.repace.features.statistic.StatisticByActivity

/**
 * A tap on a bar of the statistics chart opens that bar's statistics by period (StatisticByActivity):
 * by day for the weekly period, by week for the monthly one, by month for the yearly one (its
 * "type" 1-3), of the exercise type chosen. The chart itself takes no touches (no highlight, drag or
 * zoom), so the bar is found from where the tap falls across the chart's content width.
 */
class StatisticBarTapListener(private val activity: ExerciseStatisticActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return event.action == MotionEvent.ACTION_DOWN
        val stats = activity.viewModel.exerciseDetailView.value?.speedStats ?: return false
        if (stats.isEmpty()) return false
        val port = activity.binding.resultChart.viewPortHandler
        val width = if (port.contentWidth() > 0f) port.contentWidth() else v.width.toFloat()
        val index = ((event.x - port.contentLeft()) / width * stats.size).toInt().coerceIn(0, stats.lastIndex)
        activity.startActivity(
            Intent(activity, StatisticByActivity::class.java)
                .putExtra("data", stats[index])
                .putExtra("type", listOf("weekly", "monthly", "yearly").indexOf(activity.periodType) + 1)
                .putExtra("type_exercise", activity.exerciseType)
        )
        return true
    }
}
