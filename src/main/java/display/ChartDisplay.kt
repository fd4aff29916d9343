package display

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.Chart
import com.norvalia.repace.R

/** The text an empty chart shows is drawn in the primary text colour. */
fun createNoDataText(chart: Chart<*>) {
    chart.setNoDataTextColor(ContextCompat.getColor(chart.context, R.color.colorTextPrimary))
}
