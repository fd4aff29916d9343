package rxexercise

import chart.TimeAxisFormatter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.norvalia.repace.model.SmO2ChartModel

/**
 * X-axis labels of a prescribed exercise's SmO2 chart: each point is labelled with its sample's
 * name. With [labelEveryPoint] (few samples) every point gets its label; otherwise only every
 * n-th, n growing with the exercise's length as in [TimeAxisFormatter].
 */
class RxTimeAxisFormatter(
    totalTimeOfActivity: Long,
    dataSet: ArrayList<SmO2ChartModel>,
    private val labelEveryPoint: Boolean
) : ValueFormatter() {

    val dataSet: List<SmO2ChartModel> = dataSet

    private val interval: Int =
        if (labelEveryPoint) 1 else TimeAxisFormatter(totalTimeOfActivity, dataSet).interval

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val index = value.toInt()
        if (index !in dataSet.indices || index % interval != 0) return ""
        return dataSet[index].name
    }
}
