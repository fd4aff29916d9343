package charts

import com.github.mikephil.charting.charts.LineChart
import java.util.Locale

/**
 * The common set-up of the result charts: a fixed, non-interactive chart (no touch, drag, zoom or
 * pinch), with both axes' labels kept outside the plot. Each screen then styles axes and data.
 */
fun LineChart.initChart() {
    setTouchEnabled(false)
    setDragEnabled(false)
    setScaleEnabled(false)
    setPinchZoom(false)
    description.isEnabled = false
    legend.isEnabled = false
}

/** One decimal place, e.g. 63.45 gives "63.5". */
fun formatDecimal(value: Double): String = String.format(Locale.US, "%.1f", value)
