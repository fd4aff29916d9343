/*
 * Formats x-axis values of an activity chart, labelling only whole-number positions that are
 * positive multiples of a step chosen from the total activity time.
 */
package chart

import com.norvalia.repace.model.SmO2ChartModel
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter


/**
 * Custom formatter that labels every [interval]-th
 * axis value in a readable XAxis time format
 * */

class TimeAxisFormatter(
    totalTimeOfActivity: Long,
    dataSet: ArrayList<SmO2ChartModel>
) : ValueFormatter() {

    /**
     * The step grows with the total. For example, a total of 45 falls in the 60 bracket and gives
     * 10, so labels appear at 10, 20 and 30.
     */
    val interval: Int =
        when {
            totalTimeOfActivity <= 3 -> 1
            totalTimeOfActivity <= 15 -> 3
            totalTimeOfActivity <= 30 -> 5
            totalTimeOfActivity <= 60 -> 10
            totalTimeOfActivity <= 90 -> 15
            totalTimeOfActivity <= 150 -> 30
            else -> 60
        }

    val dataSet: List<SmO2ChartModel> = dataSet

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        // Truncation turns 9.9 into 9, and 0 or negative values get an empty label.
        val seconds = value.toInt()
        return when {
            seconds > 0 && seconds % interval == 0 -> seconds.toString() + ":00"
            else -> ""
        }
    }
}
