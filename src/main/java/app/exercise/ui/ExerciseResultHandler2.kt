/*
 * Fills the exercise result screen when a result arrives: it hides progress, stores the info on
 * the activity, titles the header from the type id, draws the SmO2 and heart-rate line charts,
 * then passes locations to the map and shows or hides the sync view. Both charts follow one
 * pattern: sort points by name, turn each name/score pair into an x/y entry, pad the y range by
 * 10, run x from the smallest x to the entry count, install the grid renderer, and center the view
 * on the middle of the y range. SmO2 models are first copied into pendingSmO2ChartModels and then
 * sorted into smO2ChartModels. Both lists are activity state that is cleared on every call.
 */
package app.exercise.ui

import extensions.getColorCompat
import views.setVisible
import app.chart.render.GridRenderer as TimeStripAxisRenderer

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.SmO2ChartModel
import com.norvalia.repace.model.ScoreChartModel

import kotlin.math.max
import kotlin.math.min

internal class ExerciseResultHandler2(private val activity: ExerciseResultActivity) : (ExerciseResultInfo) -> Unit {
    override fun invoke(info: ExerciseResultInfo) = with(activity) {
        hideProgress()
        exerciseResultInfo = info

        // Only "rx_exercise" and "free_exercise" get a result title; any other type id leaves the
        // header text empty.
        binding.header.batteryText.text = when (info.typeId) {
            "rx_exercise" -> getText(R.string.rx_exercise_result)
            "free_exercise" -> getText(R.string.free_exercise_result)
            else -> ""
        }

        // The pending list is replaced, not appended to; a null listSmo2 leaves it empty.
        pendingSmO2ChartModels.let {
            it.clear()
            it.addAll(info.listSmo2.orEmpty())
        }

        showSmO2 = true
        showHeartRate = true

        val values = mutableListOf<Entry>()
        val colors = mutableListOf<Int>()

        smO2ChartModels.apply {
            clear()
            pendingSmO2ChartModels.sortedWith(SmO2ChartNameComparator<SmO2ChartModel>()).also { addAll(it) }
            // a single point gets a starting point at 0
            if (size == 1) add(0, SmO2ChartModel("0", this[0].score))
            // Each name is parsed as a float for x, and toFloat throws on a non-numeric name. The
            // score is the y value, and each point gets its own color from getSmO2Color using the
            // result's intensityBase.
            forEach {
                values.add(Entry(it.name.toFloat(), it.score.toFloat()))
                colors.add(getSmO2Color(info.intensityBase, it.score))
            }
        }

        val line = LineDataSet(values, "").apply {
            // The colors list runs parallel to the entries, so the line is colored segment by
            // segment from the SmO2 scores.
            this.colors = colors
            setValueTextColor(getColorCompat(android.R.color.transparent))
            setCircleColor(getColorCompat(R.color.colorTextHit))
            setDrawCircleHole(false)
            this.circleHoleColor = getColorCompat(R.color.colorTextHit)
            setDrawFilled(true)
            this.mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(false)
        }

        // Data is always replaced and the chart redrawn, but the axis, formatter and renderer
        // setup only runs when there is at least one entry.
        binding.smo2LineChart.apply {
            data = LineData(line.wrapToList())

            // y axis range: 10 around the values, kept within 0..100
            if (values.isNotEmpty()) {
                // Example: scores from 35 to 70 give a y axis of 25..80, while a low of 5 clamps
                // to 0 and a high of 95 clamps to 100.
                with(axisLeft) {
                    axisMinimum =
                        (values.fold(values.firstOrNull()!!.y) { temp, next -> min(temp, next.y).toFloat() } - 10f).run {
                            if (this < 0f) 0f else this
                        }
                    axisMaximum =
                        (values.fold(values.firstOrNull()!!.y) { temp, next -> max(temp, next.y).toFloat() } + 10f).run {
                            if (this > 100f) 100f else this
                        }
                }
                // x axis range
                xAxis.mAxisMinimum = values.fold(values.firstOrNull()!!.x) { temp, next -> min(temp, next.x).toFloat() }
                // The maximum is the number of entries, not the largest x, so five points give an
                // x maximum of 5 whatever their names were.
                xAxis.mAxisMaximum = data.entryCount.toFloat()
                // Axis labels come from the formatter that buildResultModel builds from the same
                // result info.
                xAxis.valueFormatter = buildResultModel(info)
                // The true flag forces exactly one label per entry.
                xAxis.setLabelCount(data.entryCount, true)
                // renderer
                xAxisRenderer = TimeStripAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT),
                    data.entryCount
                )

                val minimum = axisLeft.axisMinimum
                var maximum = axisLeft.axisMaximum
                // An infinite or NaN maximum falls back to 0. Otherwise centerViewTo gets the midpoint of the
                // y range, so 30..80 gives 55.
                if (!maximum.isInfinite() && !maximum.isNaN()) {
                    maximum = (minimum + maximum) / 2
                } else {
                    maximum = 0f
                }
                // Centers on x 0 and the y midpoint, or on y 0 when the maximum was not finite.
                centerViewTo(0f, maximum, YAxis.AxisDependency.LEFT)
            }
        }.also { binding.smo2LineChart.invalidate() }

        // heart rate chart
        if (!info.listHeartRate.isNullOrEmpty()) {
            // The surrounding check guarantees at least one value, so the firstOrNull()!! calls
            // below cannot fail. Unlike SmO2, a single heart-rate point gets no added starting
            // point at 0.
            val heartRateValues = mutableListOf<Entry>()
            info.listHeartRate!!
                .sortedWith(ScoreChartNameComparator<ScoreChartModel>())
                .forEach { heartRateValues.add(Entry(it.name.toFloat(), it.score.toFloat())) }
            val heartRateLine = LineDataSet(heartRateValues, "").apply {
                // One fixed line color and a drawable fill are used here, instead of per-point
                // colors.
                setColor(getColorCompat(R.color.heart_rate_line_color))
                setValueTextColor(getColorCompat(android.R.color.transparent))
                setCircleColor(getColorCompat(R.color.colorTextHit))
                setDrawCircleHole(false)
                circleHoleColor = getColorCompat(R.color.colorTextHit)
                setDrawFilled(true)
                fillDrawable = getDrawable(R.drawable.fill_heart_rate)
                setMode(LineDataSet.Mode.CUBIC_BEZIER)
                setDrawCircles(false)
            }

            binding.heartRateLineChart.apply {
                data = LineData(heartRateLine.wrapToList())
                // y axis range: 10 around the values, kept at or above 0
                with(axisLeft) {
                    // The lowest heart rate minus 10, clamped at 0.
                    axisMinimum =
                        (heartRateValues.fold(heartRateValues.firstOrNull()!!.y) { temp, next ->
                            min(
                                temp,
                                next.y
                            ).toFloat()
                        } - 10f).run {
                            if (this < 0f) 0f else this
                        }
                    // The highest heart rate plus 10, with no upper clamp, so 170 bpm gives a
                    // maximum of 180.
                    axisMaximum =
                        (heartRateValues.fold(heartRateValues.firstOrNull()!!.y) { temp, next ->
                            max(
                                temp,
                                next.y
                            ).toFloat()
                        } + 10f)
                }

                // x axis range
                xAxis.mAxisMinimum =
                    heartRateValues.fold(heartRateValues.firstOrNull()!!.x) { temp, next -> min(temp, next.x).toFloat() }
                // As for SmO2, the x maximum is the entry count, not the largest x.
                xAxis.mAxisMaximum = data.entryCount.toFloat()
                xAxis.valueFormatter = buildResultModel(info)
                xAxis.setLabelCount(data.entryCount, true)
                // renderer
                xAxisRenderer = TimeStripAxisRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT),
                    data.entryCount
                )


                val minimum = axisLeft.axisMinimum
                var maximum = axisLeft.axisMaximum
                // Same fallback and midpoint as the SmO2 chart, so a 60..180 axis centers on 120.
                if (!maximum.isInfinite() && !maximum.isNaN()) {
                    maximum = (minimum + maximum) / 2
                } else {
                    maximum = 0f
                }
                centerViewTo(0f, maximum, YAxis.AxisDependency.LEFT)
            }
        }

        // The map is only configured when the result carries a location list.
        info.listLocation?.let { binding.mapView.configMap(it, this@with) }
        // The extra header view is shown only when the result should be synced.
        binding.header.extraView.setVisible(info.isShouldSyncResult)
    }
}
