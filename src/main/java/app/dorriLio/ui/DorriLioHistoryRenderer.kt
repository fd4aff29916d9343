package app.dorriLio.ui

import adapters.DorriLioHistoryAdapter
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.callbacks.DorriLioHistoryUi
import com.norvalia.library.repace.Externer
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity
import com.norvalia.repace.model.ResBaseModel
import w5.m_2
import w5.n_2
import w5.o_2
import androidx.core.content.ContextCompat

/**
 * Renders a history response into the activity's two lists, the list adapter and the two-series
 * chart. Progress is hidden first, whatever the data holds.
 */
class DorriLioHistoryRenderer(private val receiver: DorriLioHistoryActivity) : (ResBaseModel) -> Unit {
    override fun invoke(model: ResBaseModel) {
        receiver.hideProgress()
        // Data that is not an DorriLioHistoryUi falls back to DorriLioHistoryUi.Metric, so rendering
        // still goes ahead.
        val state = model.data as? DorriLioHistoryUi ?: DorriLioHistoryUi.Metric
        receiver.filteredItems = state.smO2List
        receiver.historyItems = state.lactateList
        ViewCompat.setNestedScrollingEnabled(receiver.binding().listView, false)
        receiver.binding().listView.layoutManager = LinearLayoutManager(receiver)
        val adapter = DorriLioHistoryAdapter(receiver, state.unit, state.listItem)
        receiver.binding().listView.adapter = adapter
        adapter.onItemClick = NavigateHistoryDetailReference(receiver)

        val yL1: MutableList<m_2> = ArrayList<m_2>()
        val yL2: MutableList<m_2> = ArrayList<m_2>()

        // X values are list positions, so points are spaced evenly by index.
        for (i in receiver.historyItems.indices) {
            val lactateResModel = receiver.historyItems[i]
            yL1.add(m_2(i.toFloat(), Externer.convertOnset(lactateResModel.lactateOnset).toFloat()))
        }

        for (i in receiver.filteredItems.indices) {
            val resLqModel = receiver.filteredItems[i]
            yL2.add(m_2(i.toFloat(), resLqModel.smO2Avg.toFloat()))
        }

        val chart = receiver.lineChart

        val leftAxis = chart.axisLeft
        leftAxis.j(6, true)
        // The left maximum gets 10% headroom over the largest entry value, e.g. 4.0 becomes 4.4.
        // This is skipped when the list is empty.
        val maxLeft = yL1.maxOfOrNull(m_2::a)
        if (maxLeft != null) {
            leftAxis.f(maxLeft + 0.1f * maxLeft)
        }

        val rightAxis = chart.axisRight
        rightAxis.j(6, true)
        val maxRight = yL2.maxOfOrNull(m_2::a)
        if (maxRight != null) {
            rightAxis.f(maxRight + 0.1f * maxRight)
        }
        // The right minimum sits 10% below the smallest value, e.g. 60 becomes 54.
        val minRight = yL2.minOfOrNull(m_2::a)
        if (minRight != null) {
            rightAxis.g(minRight - 0.1f * minRight)
        }

        // The placeholder point is added only after the axis bounds are set, so it cannot drag the
        // right minimum to zero.
        if (yL2.size == 0) {
            yL2.add(m_2(0.0f, 0.0f))
        }

        val lactateSet = o_2("", yL1)
        lactateSet.m0(ContextCompat.getColor(receiver, R.color.colorLactate))
        lactateSet.n0(ContextCompat.getColor(receiver, android.R.color.transparent))
        lactateSet.u0(ContextCompat.getColor(receiver, R.color.colorLactate))
        lactateSet.E = ContextCompat.getColor(receiver, R.color.colorLactate)
        lactateSet.t0(30.0f, 15.0f)

        // The smO2 series is bound to the right axis through d. The lactate series keeps its
        // default axis.
        val smO2Set = o_2("", yL2)
        smO2Set.d = v5.i.a_2.RIGHT
        smO2Set.m0(ContextCompat.getColor(receiver, R.color.colorTextHit))
        smO2Set.n0(ContextCompat.getColor(receiver, android.R.color.transparent))
        smO2Set.u0(ContextCompat.getColor(receiver, R.color.colorTextHit))
        smO2Set.E = ContextCompat.getColor(receiver, R.color.colorTextHit)
        smO2Set.t0(30.0f, 15.0f)

        val dataSets: MutableList<a6.e> = ArrayList<a6.e>()
        dataSets.add(lactateSet)
        dataSets.add(smO2Set)

        val data = n_2(dataSets)

        chart.setData(data)
        chart.invalidate()
    }
}
