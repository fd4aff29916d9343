/*
 * Shows a history result in the activity. It stores the smO2 and lactate lists on the activity. It
 * sets up the list with an adapter whose item clicks open history detail. It then draws both lists
 * as dashed lines on one chart, with each entry's x being its list index. Lactate onset values use
 * the default left axis and smO2 averages use the right axis, and each axis is padded by ten
 * percent around its data. The activity's binding and lineChart must be ready before this runs.
 */
package app.dorriLio.ui

import adapters.DorriLioHistoryAdapter
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.callbacks.DorriLioHistoryUi
import com.norvalia.library.repace.Externer
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity
import com.norvalia.repace.model.ResBaseModel
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class DorriLioHistoryRenderer(private val receiver: DorriLioHistoryActivity) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        // Progress is hidden before any rendering, so a failure later in this method does not
        // leave it showing.
        receiver.hideProgress()
        // Data that is not an DorriLioHistoryUi falls back to DorriLioHistoryUi.Metric, so rendering
        // still goes ahead.
        val state = model.data as? DorriLioHistoryUi ?: DorriLioHistoryUi.Metric
        // Both lists are kept on the activity and read back from there by the chart loops below.
        receiver.filteredItems = state.smO2List
        receiver.historyItems = state.lactateList
        ViewCompat.setNestedScrollingEnabled(receiver.binding().listView, false)
        receiver.binding().listView.layoutManager = LinearLayoutManager(receiver)
        val adapter = DorriLioHistoryAdapter(receiver, state.unit, state.listItem)
        receiver.binding().listView.adapter = adapter
        adapter.onItemClick = NavigateHistoryDetailReference(receiver)

        val yL1: MutableList<Entry> = ArrayList<Entry>()
        val yL2: MutableList<Entry> = ArrayList<Entry>()

        // The x value is the item's index, so the third history item becomes Entry(2, its
        // converted lactate onset).
        for (i in receiver.historyItems.indices) {
            val lactateResModel = receiver.historyItems[i]
            yL1.add(Entry(i.toFloat(), Externer.convertOnset(lactateResModel.lactateOnset).toFloat()))
        }

        for (i in receiver.filteredItems.indices) {
            val resLqModel = receiver.filteredItems[i]
            yL2.add(Entry(i.toFloat(), resLqModel.smO2Avg.toFloat()))
        }

        val chart = receiver.lineChart

        val leftAxis = chart.axisLeft
        // Passing true forces exactly six evenly spaced labels across the axis range.
        leftAxis.setLabelCount(6, true)
        // This is null when there are no lactate entries, and the left maximum is then left as the
        // chart had it; a top onset of 4.0 gives a maximum of 4.4.
        val maxLeft = yL1.maxOfOrNull(Entry::getY)
        if (maxLeft != null) {
            leftAxis.setAxisMaximum(maxLeft + 0.1f * maxLeft)
        }

        val rightAxis = chart.axisRight
        rightAxis.setLabelCount(6, true)
        val maxRight = yL2.maxOfOrNull(Entry::getY)
        if (maxRight != null) {
            rightAxis.setAxisMaximum(maxRight + 0.1f * maxRight)
        }
        // An smO2 range of 60 to 80 gives right-axis bounds of 54 and 88.
        val minRight = yL2.minOfOrNull(Entry::getY)
        if (minRight != null) {
            rightAxis.setAxisMinimum(minRight - 0.1f * minRight)
        }

        // The (0,0) placeholder is added only after the right-axis bounds were taken from the real
        // data, so it does not move them.
        if (yL2.size == 0) {
            yL2.add(Entry(0.0f, 0.0f))
        }

        val lactateSet = LineDataSet(yL1, "")
        lactateSet.setColor(ContextCompat.getColor(receiver, R.color.colorLactate))
        // Transparent value text hides the numbers that would otherwise be drawn at each point.
        lactateSet.setValueTextColor(ContextCompat.getColor(receiver, android.R.color.transparent))
        lactateSet.setCircleColor(ContextCompat.getColor(receiver, R.color.colorLactate))
        lactateSet.circleHoleColor = ContextCompat.getColor(receiver, R.color.colorLactate)
        // Dashes are 30 units long with 15-unit gaps and no phase offset.
        lactateSet.enableDashedLine(30.0f, 15.0f, 0f)

        // The smO2 series is bound to the right axis through axisDependency. The lactate series keeps its
        // default axis.
        val smO2Set = LineDataSet(yL2, "")
        smO2Set.axisDependency = YAxis.AxisDependency.RIGHT
        smO2Set.setColor(ContextCompat.getColor(receiver, R.color.colorTextHit))
        smO2Set.setValueTextColor(ContextCompat.getColor(receiver, android.R.color.transparent))
        smO2Set.setCircleColor(ContextCompat.getColor(receiver, R.color.colorTextHit))
        smO2Set.circleHoleColor = ContextCompat.getColor(receiver, R.color.colorTextHit)
        smO2Set.enableDashedLine(30.0f, 15.0f, 0f)

        val dataSets: MutableList<ILineDataSet> = ArrayList<ILineDataSet>()
        dataSets.add(lactateSet)
        dataSets.add(smO2Set)

        val data = LineData(dataSets)

        chart.setData(data)
        // Redraws the chart so the new data becomes visible.
        chart.invalidate()
    }
}
