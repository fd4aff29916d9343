/*
 * Fills the history detail screen from one server response. On success the detail model is stored
 * on the activity, and the summary fields are formatted in the user's unit system. The stage list
 * feeds both the adapter and the chart's x-axis label count. SmO2 and lactate scores become two
 * line series on one chart, each on its own y-axis, and a map appears only for outdoor tests. On
 * failure only a toast is shown.
 */
package app.dorriLio.ui

import adapters.DorriLioDetailAdapter
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioHistoryDetailActivity
import com.norvalia.repace.model.ListHeartRateElement
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioHistoryDetailModel
import extensions.getColorCompat
import format.formatHeartRate
import format.formatSmo2
import database.AppPreferences
import app.format.MeasureFormats.Formatter
import util.setDistanceText
import util.setSpeedText

class DorriLioHistoryResultHandler(
    private val receiver: DorriLioHistoryDetailActivity
) : (ResBaseModel) -> Unit {

    /**
     * Progress is hidden before any branch, so it is dismissed on success, on failure, and when
     * the data has an unexpected type.
     */
    override fun invoke(result: ResBaseModel) {
        receiver.hideProgress()
        if (result.success == true) {
            // A payload of any other type fails the safe cast, and the screen is left unfilled
            // with no message shown.
            val d = result.data as? ResDorriLioHistoryDetailModel
            if (d != null) {
                receiver.detail = d
                // The unit system is read once and passed to every speed and distance setter and
                // to the adapter, so all values on screen use the same units.
                val standard = AppPreferences.getUnitSystem()
                val format = receiver.getString(R.string.date_month_year_format_pattern)
                (receiver.binding.idDate).text = Formatter.formatSqlDate(d.createdAt, format)
                (receiver.binding.idStage).text = d.stageCnt.toString()
                (receiver.binding.idMaxSpeed).setSpeedText(d.speedMax, standard)
                (receiver.binding.idTotalTime).text = d.totalDurationStages.toString()
                (receiver.binding.idTotalDistance).setDistanceText(d.totalDistance, standard)
                (receiver.binding.onsetText).setSpeedText(d.calculateOnsetForDisplay(), standard)
                (receiver.binding.id4mmol).setSpeedText(d.mol, standard)
                (receiver.binding.idMinSmo2).text = if (d.smo2Min == 000.00) d.smo2Max.formatSmo2() else d.smo2Min.formatSmo2()
                (receiver.binding.idMaxSmo2).text = d.smo2Max.formatSmo2()
                (receiver.binding.idAvgSmo2).text = d.smo2Avg.formatSmo2()
                (receiver.binding.idMinHeartRate).text = d.heartRateMin.formatHeartRate()
                (receiver.binding.idMaxHeartRate).text = d.heartRateMax.formatHeartRate()
                (receiver.binding.idAvgHeartRate).text = d.heartRateAvg.formatHeartRate()
                (receiver.binding.idPace).text = d.getPaceTimeFormatter(standard)
                (receiver.binding.lcDorriLioOutdoorResult.xAxis).setLabelCount(d.stage.size)
                // Turning off nested scrolling lets the list move with its enclosing scroll
                // container instead of scrolling on its own.
                ViewCompat.setNestedScrollingEnabled(receiver.binding.recyclerView, false)
                (receiver.binding.recyclerView).layoutManager = LinearLayoutManager(receiver)
                (receiver.binding.recyclerView).adapter = DorriLioDetailAdapter(standard, d.stage)
                (receiver.binding.lcDorriLioOutdoorResult.xAxis).valueFormatter = receiver.InnerFormatter()
                val lactateValues = ArrayList<Entry>()
                val smo2Values = ArrayList<Entry>()
                // Both series are sorted ascending by score, so each x position is a rank and not
                // a time order; scores 30, 10, 20 plot as (0,10), (1,20), (2,30).
                val listSmO2 = d.listSmo2.sortedBy { it.score }
                val listLactate = d.listLactate.sortedBy { it.score }
                // An empty SmO2 list leaves any earlier smo2Points in place; otherwise the points
                // are relabelled "1", "2", … in sorted order.
                if (listSmO2.isNotEmpty()) {
                    receiver.smo2Points = ArrayList(listSmO2.mapIndexed { index, smO2 ->
                        ListHeartRateElement(index.plus(1).toString(), smO2.score)
                    })
                }
                var index = 0.0
                listLactate.forEach {
                    lactateValues.add(Entry(index.toFloat(), it.score.toFloat()))
                    index += 1
                }
                (receiver.binding.lcDorriLioOutdoorResult.axisRight).setLabelCount(6, true)
                // The top of the right axis is set 10% above the highest lactate score, so 4.0
                // gives 4.4. With no lactate scores the axis keeps its previous maximum.
                listLactate.maxByOrNull { it.score }?.also {
                    (receiver.binding.lcDorriLioOutdoorResult.axisRight).axisMaximum = it.score.toFloat() + (it.score.toFloat() * 0.10f)
                }

                (receiver.binding.lcDorriLioOutdoorResult.axisLeft).setLabelCount(6, true)
                listSmO2.maxByOrNull { it.score }?.also {
                    (receiver.binding.lcDorriLioOutdoorResult.axisLeft).axisMaximum = it.score.toFloat() + (it.score.toFloat() * 0.10f)
                }
                // The bottom of the left axis is set 10% below the lowest SmO2 score, so 40 gives
                // 36, which keeps the lowest point off the axis edge.
                listSmO2.minByOrNull { it.score }?.also {
                    (receiver.binding.lcDorriLioOutdoorResult.axisLeft).axisMinimum = it.score.toFloat() - (it.score.toFloat() * 0.10f)
                }
                listSmO2.forEachIndexed { index, smO2 ->
                    smo2Values.add(Entry(index.toFloat(), smO2.score.toFloat()))
                }
                // A single point is only visible when its circle is drawn
                val circleVisibleSmO2 = smo2Values.size == 1
                // The lactate series follows the same single-point rule as SmO2 above.
                val circleVisibleLactate = lactateValues.size == 1
                // Lactate is bound to the right axis, whose range was set from lactate scores
                // above. SmO2 keeps the library's default left axis.
                val lacate = LineDataSet(lactateValues, "")
                lacate.apply {
                    axisDependency = YAxis.AxisDependency.RIGHT
                    color = receiver.getColorCompat(R.color.colorLactate)
                    setCircleColor(receiver.getColorCompat(R.color.colorLactate))
                    circleHoleColor = receiver.getColorCompat(R.color.colorLactate)
                    // A transparent value text colour hides the numeric labels above each point.
                    valueTextColor = receiver.getColorCompat(android.R.color.transparent)
                    setDrawCircles(circleVisibleLactate)
                }
                val smo2 = LineDataSet(smo2Values, "")
                smo2.apply {
                    color = receiver.getColorCompat(R.color.colorTextHit)
                    valueTextColor = receiver.getColorCompat(android.R.color.transparent)
                    setCircleColor(receiver.getColorCompat(R.color.colorTextHit))
                    circleHoleColor = receiver.getColorCompat(R.color.colorTextHit)
                    setDrawCircles(circleVisibleSmO2)
                }
                val lineData = LineData(arrayListOf<ILineDataSet>(lacate, smo2))
                (receiver.binding.lcDorriLioOutdoorResult).data = lineData
                (receiver.binding.lcDorriLioOutdoorResult).invalidate()
                // The map is visible for any outdoor test. It is only configured when locations
                // exist, so an outdoor test with no locations shows an unconfigured map.
                if (d.testTypeId == "outdoor_test") {
                    (receiver.binding.mapView).visibility = View.VISIBLE
                    if (d.listLocation.isNotEmpty()) {
                        receiver.binding.mapView.configMap(d.listLocation, receiver)
                    }
                } else {
                    (receiver.binding.mapView).visibility = View.GONE
                }
            }
        } else {
            // A failed result is reported with the server message only; the fields keep whatever
            // they showed before.
            receiver.showToast(result.msg)
        }
    }
}
