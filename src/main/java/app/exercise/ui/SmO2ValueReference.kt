/*
 * Takes each SmO2 reading for the outdoor screen. After two minutes it feeds the score tracker,
 * while the receiver reports not started it plots the value with its intensity, and it marks the
 * chart as full.
 */
package app.exercise.ui

import app.chart.addChartEntry
import app.databinding.RxExerciseStartOutdoorBinding
import com.github.mikephil.charting.charts.LineChart

class SmO2ValueReference(
    private val receiver: RxExerciseStartOutdoorFragment
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        // Values are only collected once two minutes have passed
        if (receiver.elapsedMillis >= 120000L) {
            val accumulator = receiver.viewModel.scoreTracker
            // The append holds the values list's monitor, so it can't interleave with other code
            // that locks the same list.
            synchronized(accumulator.values) {
                accumulator.values.add(value)
            }
        }

        val chart = (receiver.binding as RxExerciseStartOutdoorBinding).smo2LineChartLayout.smo2LineChart as LineChart

        if (receiver.isNotStarted()) {
            val intensity = receiver.viewModel.calculateIntensity(receiver.requireContext(), value)
            chart.addChartEntry(value, intensity)
        }

        // The chart is full at 240 entries
        if (chart.data.entryCount == 240) {
            receiver.chartStatus = 4
        }
    }
}
