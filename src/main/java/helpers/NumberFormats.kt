package helpers

import charts.initChart
import com.github.mikephil.charting.charts.LineChart
import java.util.Locale

/** Two decimal places, e.g. 63.456 gives "63.46". */
val Double.formatDigits: String
    get() = String.format(Locale.US, "%.2f", this)

/** The result charts' common set-up (see charts.initChart). */
fun LineChart.initialize() = initChart()
