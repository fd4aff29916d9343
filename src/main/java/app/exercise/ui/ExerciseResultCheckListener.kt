/*
 * Shows or hides a dashed average line on one of the exercise result charts as a checkbox changes.
 * Checking adds a line at the stored average, and unchecking removes the chart's limit lines.
 * Either way the chart is invalidated so that it redraws.
 */
package app.exercise.ui

import android.widget.CompoundButton

import com.github.mikephil.charting.components.LimitLine
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import androidx.core.content.ContextCompat

class ExerciseResultCheckListener(
    private val activity: ExerciseResultActivity,
    private val axisIndex: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Index 0 marks the SmO2 average on heartRateChart, and any other index marks the
        // heart-rate average on elevationChart.
        when (axisIndex) {
            0 -> {
                if (isChecked) {
                    // With no result info loaded, checking adds nothing.
                    activity.exerciseResultInfo?.let { info ->
                        val limitLine = LimitLine(info.smo2Avg.toFloat()).apply {
                            lineColor = ContextCompat.getColor(activity, R.color.colorTextPrimary)
                            lineWidth = 1.5f
                            // Dashes are 1.5 long with gaps of 10 and no phase offset.
                            enableDashedLine(1.5f, 10f, 0f)
                        }
                        activity.binding.heartRateChart.axisLeft.addLimitLine(limitLine)
                        activity.binding.heartRateChart.invalidate()
                    }
                } else {
                    // This clears every limit line on the left axis, not only the one this
                    // listener added.
                    activity.binding.heartRateChart.axisLeft.limitLines.clear()
                    activity.binding.heartRateChart.invalidate()
                }
            }

            else -> {
                if (isChecked) {
                    activity.exerciseResultInfo?.let { info ->
                        val limitLine = LimitLine(info.heartRateAvg.toFloat()).apply {
                            lineColor = ContextCompat.getColor(activity, R.color.colorTextPrimary)
                            lineWidth = 1.5f
                            enableDashedLine(1.5f, 10f, 0f)
                        }
                        activity.binding.elevationChart.axisLeft.addLimitLine(limitLine)
                        activity.binding.elevationChart.invalidate()
                    }
                } else {
                    activity.binding.elevationChart.axisLeft.limitLines.clear()
                    activity.binding.elevationChart.invalidate()
                }
            }
        }
    }
}
