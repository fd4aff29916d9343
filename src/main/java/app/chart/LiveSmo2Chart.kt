package app.chart

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/** The live SmO2 chart keeps the last 240 samples. */
private const val MAX_SAMPLES = 240

/**
 * Appends one SmO2 sample to the running screen's live chart, its point coloured [color] (the
 * sample's intensity against the baseline); the oldest sample goes beyond 240.
 */
fun LineChart.addSmo2Entry(value: Double, color: Int) {
    val lineData = data ?: LineData().also { data = it }
    val dataSet = lineData.getDataSetByIndex(0) as? LineDataSet
        ?: LineDataSet(ArrayList<Entry>(), "SmO2").also { lineData.addDataSet(it) }
    val entries = dataSet.values
    val x = if (entries.isEmpty()) 0f else entries.last().x + 1f
    dataSet.addEntry(Entry(x, value.toFloat()))
    val colors = ArrayList(dataSet.colors.takeLast(entries.size - 1))
    colors.add(color)
    if (entries.size > MAX_SAMPLES) {
        entries.removeAt(0)
        colors.removeAt(0)
    }
    dataSet.colors = colors
    dataSet.calcMinMax()
    lineData.notifyDataChanged()
    notifyDataSetChanged()
    invalidate()
}

/** The same, as the outdoor running screens name it. */
fun LineChart.addChartEntry(value: Double, color: Int) = addSmo2Entry(value, color)
