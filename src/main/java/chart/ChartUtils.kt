package chart

import com.github.mikephil.charting.charts.BarLineChartBase
import java.util.Locale

/** Shared settings and number formats of the result and statistic charts. */
object ChartUtils {

    /** A read-only chart: no touch, drag, scaling or pinch zoom. */
    fun applyStyle(chart: BarLineChartBase<*>) {
        chart.setTouchEnabled(false)
        chart.isDragEnabled = false
        chart.setScaleEnabled(false)
        chart.isScaleXEnabled = false
        chart.isScaleYEnabled = false
        chart.setPinchZoom(false)
    }

    /** A distance or speed with two decimals: 5.236 gives "5.24"; "-" when there is none. */
    fun formatValue(value: Double?): String {
        if (value == null || value == 0.0) return "-"
        return String.format(Locale.US, "%.2f", value)
    }
}
