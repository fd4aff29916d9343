/*
 * Sets up a history screen with a toolbar, a line chart and a RecyclerView. onCreate gives the
 * toolbar a title and a back action and styles the chart. It then observes the view model's result
 * and failure streams and runs the history use case, which runs again whenever the activity
 * returns to the foreground. DateAxisFormatter treats each x value as a position in historyItems
 * and turns that entry's date into the axis label.
 */
package com.norvalia.repace.features.dorriLio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.viewmodel.callbacks.DorriLioHistoryResultHandler
import charts.initChart as configure
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.R
import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import databinding.ActivityLtTestHistoryBinding
import app.binding.ToolbarBinding
import usecase.BaseRepositoryTask
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import app.dorriLio.ui.FinishActivityAction
import app.dorriLio.ui.HistoryFailureHandler
import app.dorriLio.ui.DorriLioHistoryActivityBase
import app.dorriLio.ui.DorriLioHistoryRenderer
import fitness.ViewUtils
import extensions.observe
import extensions.observeFailure
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class DorriLioHistoryActivity : DorriLioHistoryActivityBase() {
    /**
     * viewModels() scopes the view model to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: DorriLioHistoryViewModel by viewModels()
    lateinit var lineChart: LineChart
    /**
     * Lazy, so the pattern is read when the first label is formatted.
     */
    private val datePattern: String by lazy { getString(R.string.date_month_format_pattern) }

    /**
     * DateAxisFormatter labels x value i with entry i of this list.
     */
    var historyItems: List<ResAllDorriLioHistoryModel> = mutableListOf()
    var filteredItems: List<ResAllDorriLioHistoryModel> = mutableListOf()



    companion object {
        const val ZERO: Int = 0
    }

    /** The typed binding of this screen. */
    fun binding() = binding as ActivityLtTestHistoryBinding

    // Inflates activity_lt_test_history and binds its views; fails if a required view is missing
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        // The root must be a LinearLayout for the cast below.
        val view = inflater.inflate(R.layout.activity_lt_test_history, null, false)
        var id = R.id.header
        val header = ViewBindings.findChildViewById<View>(view, id)
        if (header != null) {
            val toolbar = ToolbarBinding.bind(header)
            id = R.id.lineChart
            // lineChart is only checked here; onCreate fetches it again with findViewById.
            if (ViewBindings.findChildViewById<LineChart>(view, id) != null) {
                id = R.id.rcvListHistory
                val rcvListHistory = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (rcvListHistory != null) {
                    return ActivityLtTestHistoryBinding(view as LinearLayout, toolbar, rcvListHistory)
                }
            }
        }
        // id holds the last ID looked up, so the message names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityLtTestHistoryBinding).toolbar.titleText.text = getText(R.string.title_lt_test_history)
        ViewUtils.setOnClick((binding as ActivityLtTestHistoryBinding).toolbar.backButton, FinishActivityAction(this))
        lineChart = findViewById(R.id.lineChart)
        // configure is charts.initChart under an alias; the settings that follow are applied on
        // top of whatever it sets.
        lineChart.configure()
        lineChart.axisLeft.setDrawGridLines(false)
        lineChart.setNoDataText("")

        val xAxis = lineChart.xAxis
        val yAxisLeft = lineChart.axisLeft
        val yAxisRight = lineChart.axisRight
        yAxisLeft.setAxisMinimum(0f)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        lineChart.axisRight.isEnabled = true
        // Adds 0.3 x units on each side so the first and last points sit off the chart edges.
        lineChart.xAxis.spaceMin = 0.3f
        lineChart.xAxis.spaceMax = 0.3f
        lineChart.legend.isEnabled = false
        lineChart.description.isEnabled = false
        lineChart.animateY(1000)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = DateAxisFormatter()
        xAxis.typeface = ResourcesCompat.getFont(this, R.font.button_font)
        xAxis.setDrawLabels(true)
        // Granularity 1 keeps labels at whole x steps, which DateAxisFormatter maps to list
        // positions.
        xAxis.setGranularity(1f)
        xAxis.textColor = ContextCompat.getColor(this, R.color.colorTextPrimary)
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.colorTextPrimary)
        yAxisLeft.textColor = ContextCompat.getColor(this, R.color.colorTextPrimary)
        yAxisRight.textColor = ContextCompat.getColor(this, R.color.colorTextPrimary)
        yAxisLeft.setAxisMinimum(0f)

        // Inside run, this is the view model, so the result handler receives it while the renderer
        // and failure handler receive the activity.
        viewModel.run {
            observe(historyResult, DorriLioHistoryRenderer(this@DorriLioHistoryActivity))
            observeFailure(failure, HistoryFailureHandler(this@DorriLioHistoryActivity))
            historyUseCase.invoke(BaseRepositoryTask.NoParams(), viewModelScope, DorriLioHistoryResultHandler(this))
        }
    }

    override fun onReturnedToForeground() {
        viewModel.run {
            // Repeats the onCreate request; results reach the observers registered there.
            historyUseCase.invoke(BaseRepositoryTask.NoParams(), viewModelScope, DorriLioHistoryResultHandler(this))
        }
    }
    inner class DateAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // toInt truncates, so 2.7 becomes index 2; values at or past historyItems.size get an
            // empty label.
            val index = value.toInt()
            if (index < historyItems.size) {
                val date = historyItems[index].date

                try {
                    // Dates must match this pattern; a parse error is logged and the label falls
                    // back to an empty string.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    val parsedDate = sdf.parse(date)
                    val outputDateFormat = SimpleDateFormat(datePattern, Locale.getDefault())
                    val formatted = outputDateFormat.format(parsedDate)
                    // Locale.ROOT applies the same upper-casing rules whatever the device locale.
                    return formatted.uppercase(Locale.ROOT)
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
            return ""
        }
    }
}
