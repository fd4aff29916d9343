/*
 * Loads and draws period statistics (by day, week or month) for one exercise: onCreate reads the
 * intent extras, styles two charts and, only when a start date can be parsed from the selected
 * activity, asks the view model for data. The answer comes back through the statisticResultView
 * observer into renderStatistic. That method appends the rows to chartModels, turns each non-zero
 * metric into chart entries, pads related series to equal length, fills both charts and writes the
 * header date and the averages. XAxisLabelFormatter reads chartModels and statisticType by x
 * index, so its labels depend on renderStatistic having filled that list. Failures are only
 * logged, and the progress indicator is hidden.
 */
package com.norvalia.repace.features.statistic

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import databinding.ActivityStatisticByBinding
import chart.ChartUtils
import app.format.MeasureFormats
import extension.formatAverage
import extension.formatDigits
import extension.formatSmo2
import extension.formatTwoDigits
import logging.Logger
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ExerciseStatisticSpeedModel
import com.norvalia.repace.model.RequestStatisticByModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResStatisticModel
import com.norvalia.repace.model.StatisticChartModel
import com.norvalia.repace.viewModel.StatisticByViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import extensions.observeEvent
import extensions.observeFailure

/**
 * Two charts: a line chart of SmO2 against the left axis and heart rate against the right axis,
 * and a combined chart with distance bars on the left axis and speed lines on the right axis.
 */
class StatisticByActivity : BaseActivity<ViewBinding>() {
    override fun createBinding(inflater: LayoutInflater): ViewBinding = ActivityStatisticByBinding.inflate(inflater)

    private val viewModel: StatisticByViewModel by viewModels()
    /**
     * 1 is by day, 2 by week and 3 by month. Any other value gets the month title and axis range,
     * but its x labels and header date are empty.
     */
    private var statisticType :Int = 0
    private lateinit var chartDistance: CombinedChart
    private lateinit var chartHeartRate: LineChart
    /**
     * Shared by renderStatistic and XAxisLabelFormatter: the position of a row in this list is its
     * x value on both charts. It is appended to and never cleared, so a second result would extend
     * the earlier rows.
     */
    private val chartModels= ArrayList<StatisticChartModel>()
    /**
     * Stays empty unless a selected activity is passed and its date parses; an empty value means
     * no request is made in onCreate.
     */
    private var startDate:String?=""
    private var typeExercise:String?=""
    private var activityId :String?=""
    /**
     * Upper bound of the distance chart's left axis, chosen per statisticType in onCreate before
     * that chart is styled.
     */
    private var distanceAxisMax:Int = 0
    companion object {
        /**
         * Used in the duration formatting as the zero threshold for hours and minutes.
         */
        private const val DEFAULT_INDEX = 0
        // Fills a list up to targetSize with zero-valued entries, before the first x where possible
        private fun padEntries(list: ArrayList<Entry>, targetSize: Int) {
            // An empty series has no x to build on, so it stays empty even when the other series
            // of its group have entries.
            if (list.isEmpty()) return

            // Example: x values [2, 3] with target 4 insert x=1 and then x=0, giving [0, 1, 2, 3].
            // The values [0, 1] with target 3 append x=2 instead. A target that is not larger than
            // the size gives a count of zero or less, and nothing is added.
            val entriesNeeded = targetSize - list.size
            for (i in 0 until entriesNeeded) {
                // list[0] is always the current first entry, including any entry inserted earlier.
                if (list[0].x != 0f) {
                    list.add(0, Entry(list[0].x - 1, 0f))
                } else {
                    list.add(Entry(list.last().x + 1f, 0f))
                }
            }
        }


        /**
         * The labels above the points are drawn in a transparent colour so they are hidden. Each
         * point is a white circle with a hole in the series colour. Series default to the left
         * axis unless a caller passes RIGHT.
         */
        private fun createLineDataSet(context: StatisticByActivity, list: ArrayList<Entry>, colorId: Int, axis: AxisDependency = AxisDependency.LEFT)=

                LineDataSet(list, "").apply {
                    this.axisDependency = axis
                    this.color = ContextCompat.getColor(context, colorId)
                    this.valueTextColor = ContextCompat.getColor(context, android.R.color.transparent)
                    this.circleRadius = 5f
                    this.circleHoleColor = ContextCompat.getColor(context, colorId)
                    this.circleHoleRadius = 4f
                    this.setCircleColor(ContextCompat.getColor(context,R.color.white))
                }
    }
    /**
     * The observers are registered before the request below, so a result that arrives quickly is
     * still delivered to renderStatistic.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(viewModel.statisticResultView,::renderStatistic)
        observeFailure(viewModel.failure, ::handleFailure)
        // The safe cast yields null when the extra is missing or of another type, and then
        // startDate stays empty.
        val selectedActivity = intent.getSerializableExtra("data") as? ExerciseStatisticSpeedModel
        statisticType = intent.getIntExtra("type",0)
        typeExercise = intent.getStringExtra("type_exercise")
        activityId = intent.getStringExtra("activityId")
        (binding as ActivityStatisticByBinding).header.titleText.text = when (statisticType) {
            1 -> { getText(R.string.title_statistics_by_day) }
            2 -> { getText(R.string.title_statistics_by_week) }
            3 -> { getText(R.string.title_statistics_by_month) }
            else -> { getText(R.string.title_statistics_by_month) }
        }
        // For example, type 2 (week) lets distance bars reach 200 on the left axis, and type 1
        // (day) caps them at 50.
        distanceAxisMax = when(statisticType){
            1 ->{ 50 }
            2 ->{200 }
            3 ->{500}
            else -> {500 }
        }
        selectedActivity?.let {
            // Parsing and formatting with the same pattern checks the date. Any exception,
            // including a parse failure, leaves startDate empty, which blocks the request below.
            startDate = try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                val outputFormat = SimpleDateFormat("yyyy-MM-dd")
                val date = inputFormat.parse(it.date)
                outputFormat.format(date)
            } catch (e: Exception) {
                Logger.error(e.toString())
                ""
            }
        }
        // Looked up by id even though a binding exists; both charts must be assigned here before
        // renderStatistic touches them.
        chartHeartRate = findViewById(R.id.id_smo2_heartrate)
        chartDistance = findViewById(R.id.id_distance_speed)
        (binding as ActivityStatisticByBinding).header.backButton.setOnClickListener { finish() }
        // Fixed ranges: the SmO2 series use the left axis from 0 to 100, and the heart-rate
        // series, created with AxisDependency.RIGHT, use the right axis from 0 to 200.
        chartHeartRate.apply {
            ChartUtils.applyStyle(this)
            setNoDataText("")
            axisRight.isEnabled = true
            legend.isEnabled = false
            description.isEnabled = false
            animateX(1000)
            xAxis.apply{
                setDrawGridLines(false)
                setDrawAxisLine(false)
                position = XAxis.XAxisPosition.BOTTOM
                // A granularity of 1 keeps axis labels on whole x values, which the formatter maps
                // to rows in chartModels.
                valueFormatter = XAxisLabelFormatter()
                isGranularityEnabled = true
                granularity = 1f
                textColor = ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisLineColor =ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                // Extra space at both ends keeps the first and last points clear of the chart
                // edges.
                spaceMin = 0.3f
                spaceMax = 0.3f
            }

            axisLeft.apply {
                textColor = ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisMinimum = 0f
                axisMaximum = 100f
                labelCount = 10
            }
            axisRight.apply {
                textColor =  ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisMinimum = 0f
                axisMaximum = 200f
                labelCount = 10
            }
        }
        // Touch, drag and zoom are all off, so this chart is static. The left axis serves the
        // distance bars up to distanceAxisMax, and the right axis from 0 to 100 serves the speed
        // lines.
        chartDistance.apply {
            setTouchEnabled(false)
            isDragEnabled = false
            setScaleEnabled(false)
            isScaleXEnabled = false
            isScaleYEnabled = false
            setPinchZoom(false)
            setNoDataText("")
            axisRight.isEnabled = true
            legend.isEnabled = false
            description.isEnabled = false
            animateX(1000)
            xAxis.apply{
                setDrawGridLines(false)
                setDrawAxisLine(false)
                spaceMin = 0.3f
                spaceMax = 0.3f
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = XAxisLabelFormatter()
                isGranularityEnabled = true
                granularity = 1f
                textColor = ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisLineColor =ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
            }

            axisLeft.apply {
                textColor = ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisMinimum = 0f
                axisMaximum = distanceAxisMax.toFloat()
                labelCount = 10
            }
            axisRight.apply {
                textColor =  ContextCompat.getColor(this@StatisticByActivity, R.color.colorTextPrimary)
                axisMinimum = 0f
                axisMaximum = 100f
                labelCount = 10
            }
        }
        // Runs only with a non-empty date. A null typeExercise or activityId goes into the request
        // as the text "null", because toString is called on a nullable value.
        startDate?.let {
            if(it.isEmpty()) return@let

            // The result is handed to viewModel.handleStatistic; renderStatistic runs only when
            // statisticResultView, observed above, emits.
            viewModel.getStatisticBy(RequestStatisticByModel(statisticType,it,typeExercise.toString(),activityId.toString()), viewModel.viewModelScope) { result -> viewModel.handleStatistic(result) }
        }
    }

    /**
     * Nothing is shown to the user here; the failure is only logged and the progress indicator is
     * hidden.
     */
    private fun handleFailure(failure: Failure) {
        Logger.debug("Show notices error: $failure")
        
        hideProgress()
    }
    /**
     * Inner class, so it reads the activity's chartModels and statisticType each time a label is
     * drawn.
     */
    inner class XAxisLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // Truncates the axis value, so x=1.0 maps to the row at index 1.
            val index = value.toInt()

            // Case safety check
            if (index >= chartModels.size) return ""

            // Ordinal suffix example: index 10 gives 11, and 11 % 100 == 11 gives "11th". Index 20
            // gives 21, which ends in 1 but not 11, so "21st".
            return when(statisticType){
                1 -> {
                    // By day: 1st, 2nd, 3rd, 4th
                    when (index) {
                        0 -> "1st"
                        1 -> "2nd"
                        2 -> "3rd"
                        else -> "${index + 1}" + when ((index + 1) % 10) {
                            1 -> if ((index + 1) % 100 == 11) "th" else "st"
                            2 -> if ((index + 1) % 100 == 12) "th" else "nd"
                            3 -> if ((index + 1) % 100 == 13) "th" else "rd"
                            else -> "th"
                        }
                    }
                }
                2 -> {
                    // By week: 1/9, 2/15
                    val date = chartModels[index].date
                    if (date != null) {
                        try {
                            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                            val outputFormat = SimpleDateFormat("M/d")
                            val parsedDate = inputFormat.parse(date)
                            outputFormat.format(parsedDate)
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                            ""
                        }
                    } else null
                }
                // A month label joins the start month/day and the end day with "~". A null or
                // unparseable dateEnd throws inside the try, and the label becomes empty.
                3 -> {
                    // By month: 09/01~17
                    val date = chartModels[index].date
                    val dateEnd = chartModels[index].dateEnd
                    if (date != null) {
                        try {
                            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                            val outputFormat1 = SimpleDateFormat("MM/dd")
                            val outputFormat2 = SimpleDateFormat("dd")
                            outputFormat1.format(inputFormat.parse(date)) +"~"+outputFormat2.format(inputFormat.parse(dateEnd))
                        } catch (e: Exception) {
                            Logger.error(e.toString())
                            ""
                        }
                    } else null
                }
                else -> ""
            }?:""
        }

    }

    
    /**
     * An unsuccessful response only shows its message, if there is one; a successful one redraws
     * both charts and the summary.
     */
    private fun renderStatistic(it:ResBaseModel){
        val success = it.success
        if(success==true){
            val dateMonthYearPattern = getString(R.string.date_month_year_format_pattern)
            val modelData  = it.data as? ResStatisticModel
            // A missing or mistyped data payload adds nothing, and the charts are built from
            // whatever chartModels already holds.
            modelData?.statistic?.let { list -> chartModels.addAll(list) }
            
            val smo2MinEntry = ArrayList<Entry>()
            val smo2MaxEntry = ArrayList<Entry>()
            val smo2AvgEntry = ArrayList<Entry>()
            val hrMinEntry = ArrayList<Entry>()
            val hrMaxEntry = ArrayList<Entry>()
            val hrAvgEntry = ArrayList<Entry>()

            // Zero values are treated as absent and skipped, while x stays the row index. Example:
            // smO2Min values [0, 40, 45] give entries at x=1 and x=2 only.
            chartModels.forEachIndexed { index, chartModel ->
                if (chartModel.smO2Min != 0.0) {
                    smo2MinEntry.add(Entry(index.toFloat(), chartModel.smO2Min.toFloat()))
                }
                if (chartModel.smO2Max != 0.0) {
                    smo2MaxEntry.add(Entry(index.toFloat(), chartModel.smO2Max.toFloat()))
                }
                if (chartModel.smO2Avg != 0.0) {
                    smo2AvgEntry.add(Entry(index.toFloat(), chartModel.smO2Avg.toFloat()))
                }
                if (chartModel.heartRateMin != 0) {
                    hrMinEntry.add(Entry(index.toFloat(), chartModel.heartRateMin.toFloat()))
                }
                if (chartModel.heartRateMax != 0) {
                    hrMaxEntry.add(Entry(index.toFloat(), chartModel.heartRateMax.toFloat()))
                }
                if (chartModel.heartRateAvg != 0.0) {
                    hrAvgEntry.add(Entry(index.toFloat(), chartModel.heartRateAvg.toFloat()))
                }
            }

            // Each group is padded to its longest series. Padding adds zero points before the
            // first x or after the last x; it does not fill a gap in the middle. Example: min at x
            // 1 and 2 with avg at x 0, 1 and 2 gives min a (0, 0) point.
            listOf(smo2MinEntry.size,smo2MaxEntry.size,smo2AvgEntry.size).maxOrNull()?.let { maxSize ->
                if(smo2MinEntry.size < maxSize) padEntries(smo2MinEntry,maxSize)
                if(smo2MaxEntry.size < maxSize) padEntries(smo2MaxEntry,maxSize)
                if(smo2AvgEntry.size < maxSize) padEntries(smo2AvgEntry,maxSize)
            }
            listOf(hrMinEntry.size,hrMaxEntry.size,hrAvgEntry.size).maxOrNull()?.let { maxSize ->
                if(hrMinEntry.size < maxSize) padEntries(hrMinEntry,maxSize)
                if(hrMaxEntry.size < maxSize) padEntries(hrMaxEntry,maxSize)
                if(hrAvgEntry.size < maxSize) padEntries(hrAvgEntry,maxSize)
            }

            // The first three sets (SmO2) use the default left axis, and the last three (heart
            // rate) are bound to the right axis.
            chartHeartRate.data = LineData(arrayListOf<ILineDataSet>(
                createLineDataSet(this@StatisticByActivity, smo2MinEntry, R.color.minSmo2),
                createLineDataSet(this@StatisticByActivity, smo2MaxEntry, R.color.maxSmo2),
                createLineDataSet(this@StatisticByActivity, smo2AvgEntry, R.color.colorSmo2),
                createLineDataSet(this@StatisticByActivity, hrMinEntry, R.color.minHR, AxisDependency.RIGHT),
                createLineDataSet(this@StatisticByActivity, hrMaxEntry, R.color.maxHR, AxisDependency.RIGHT),
                createLineDataSet(this@StatisticByActivity, hrAvgEntry, R.color.colorEdtError, AxisDependency.RIGHT)
            ))
            chartHeartRate.invalidate()
            // The combined chart gets speed lines on the right axis and distance bars on the left
            // axis.
            chartDistance.apply {
                val combinedData = CombinedData()

                val speedMinEntry = ArrayList<Entry>()
                val speedMaxEntry = ArrayList<Entry>()
                val speedAvgEntry = ArrayList<Entry>()

                chartModels.forEachIndexed { index, chartModel ->
                    if (chartModel.speedMin != 0.0) {
                        speedMinEntry.add(Entry(index.toFloat(), chartModel.speedMin.toFloat()))
                    }
                    if (chartModel.speedMax != 0.0) {
                        speedMaxEntry.add(Entry(index.toFloat(), chartModel.speedMax.toFloat()))
                    }
                    if (chartModel.speedAvg != 0.0) {
                        speedAvgEntry.add(Entry(index.toFloat(), chartModel.speedAvg.toFloat()))
                    }
                }

                // The same padding rule as for SmO2 and heart rate is applied to the three speed
                // series.
                listOf(speedMinEntry.size,speedMaxEntry.size,speedAvgEntry.size).maxOrNull()?.let { maxSize ->
                    if(speedMinEntry.size < maxSize) padEntries(speedMinEntry,maxSize)
                    if(speedMaxEntry.size < maxSize) padEntries(speedMaxEntry,maxSize)
                    if(speedAvgEntry.size < maxSize) padEntries(speedAvgEntry,maxSize)
                }


                val speedData = LineData().apply{
                    addDataSet(createLineDataSet( this@StatisticByActivity,speedMinEntry,R.color.minHR,AxisDependency.RIGHT))

                    addDataSet(createLineDataSet( this@StatisticByActivity,speedMaxEntry,R.color.maxHR,AxisDependency.RIGHT))

                    addDataSet(createLineDataSet( this@StatisticByActivity,speedAvgEntry,R.color.colorEdtError,AxisDependency.RIGHT))}

                // The line data and the bar data are set separately into one CombinedData, so both
                // layers share the x axis.
                combinedData.setData(speedData)

                val distanceData = ArrayList<BarEntry>()

                // Distance bars also sit at the row index and skip zero distances, but they are
                // not padded.
                for (i in 0 until chartModels.size) {
                    val model = chartModels[i]
                    if (model.distance != 0.0) {
                        distanceData.add(BarEntry(i.toFloat(), model.distance.toFloat()))
                    }
                }
                val distance = BarDataSet(distanceData,"").apply {
                    color = ContextCompat.getColor(this@StatisticByActivity,R.color.colorLactate)
                    valueTextColor = ContextCompat.getColor(this@StatisticByActivity,android.R.color.transparent)
                    axisDependency = AxisDependency.LEFT
                }
                val barData = BarData(distance).apply {
                    // Bar width in x units: 0.2 of the one-unit spacing between rows.
                    barWidth = 0.2f
                }
                combinedData.setData(barData)
                this.data = combinedData
                this.invalidate()
                
                (binding as ActivityStatisticByBinding).apply {
                    // The header period text depends on statisticType; types other than 1, 2 and 3
                    // give an empty header.
                    val timeText = when (statisticType) {
                        1 -> {
                            // A null modelData or start becomes the text "null" before it is
                            // formatted.
                            val date = modelData?.start.toString()
                            MeasureFormats.formatDateUpper(date,dateMonthYearPattern)
                            
                        }
                        2 ->{
                            if (modelData != null) {
                                val startFormat = MeasureFormats.parseSqlDateToCalendar(modelData.start)
                                val endFormat = MeasureFormats.parseSqlDateToCalendar(modelData.end)
                                val context = applicationContext
                                val dateMonthYear= context.getString(R.string.date_month_year_format_pattern)
                                val dateMonth= context.getString(R.string.date_month_format_pattern)
                                // The week range shows the year on both ends when the years
                                // differ. Otherwise the year appears once: on the start when the
                                // localized pattern begins with yyyy, and on the end for any other
                                // pattern.
                                if (startFormat.get(Calendar.YEAR) != endFormat.get(Calendar.YEAR)) {
                                    MeasureFormats.formatDateSafe(startFormat.time,dateMonthYear) + " ~ " + MeasureFormats.formatDateSafe(endFormat.time,dateMonthYear)
                                } else if (dateMonthYear.startsWith("yyyy", ignoreCase = true)) {
                                    MeasureFormats.formatDateSafe(startFormat.time,dateMonthYear) + " ~ " + MeasureFormats.formatDateSafe(endFormat.time,dateMonth)
                                } else {
                                    MeasureFormats.formatDateSafe(startFormat.time,dateMonth) + " ~ " + MeasureFormats.formatDateSafe(endFormat.time,dateMonthYear)
                                }
                            } else null
                        }
                        3 ->{
                            val start = modelData?.start ?: ""
                            val locale = Locale.getDefault()
                            try {
                                val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                                val outputFormat = SimpleDateFormat(dateMonthYearPattern, locale)
                                // The month start is parsed, formatted with the localized
                                // month-year pattern and uppercased in the default locale. A
                                // missing start or a parse failure gives an empty header.
                                inputFormat.parse(start)?.let { date -> outputFormat.format(date) }?.uppercase(locale) ?: ""
                            } catch (e: Exception) {
                                Logger.error(e.toString())
                                ""
                            }
                        }
                        else -> ""
                    }
                    tvTime.text = timeText
                    // Runs only when averages are present; otherwise the summary fields keep their
                    // previous text.
                    modelData?.average?.apply {
                        idMinSmo2.text = formatSmo2(smO2Min)
                        idMaxSmo2.text = formatSmo2(smO2Max)
                        idAvgSmo2.text = formatSmo2(smO2Avg)
                        idMinHeartrate.text = formatAverage(heartRateMin)
                        idMaxHeartrate.text = formatAverage(heartRateMax)
                        idAvgHeartrate.text = formatAverage(heartRateAvg)
                        // When formatAverage returns the "-" marker, that marker is shown as the
                        // duration.
                        idDuration.text = if(formatAverage(this.duration) == "-") {
                            formatAverage(this.duration)
                        } else {
                            val totalSeconds = this.duration
                            // Splits seconds into hours, minutes and seconds: 4000 gives hours 1,
                            // remainder 400, minutes 6 and seconds 40. 59 gives hours 0, minutes 0
                            // and seconds 59.
                            val hours = (totalSeconds / 3600).toInt()
                            val remainingSeconds = totalSeconds - hours * 3600
                            val minutes = (remainingSeconds / 60).toInt()
                            val seconds = (remainingSeconds - minutes * 60).toInt()
                            // Minutes and seconds always show two digits: 3725 gives 01 : 02 : 05.
                            val minutesFormat = if(hours > DEFAULT_INDEX) formatDigits(minutes) else formatTwoDigits(minutes)
                            // formatTwoDigits is used for seconds only when both hours and minutes
                            // are zero; otherwise formatDigits is used.
                            val secondsFormat = if (minutes <= DEFAULT_INDEX && hours <= DEFAULT_INDEX) formatTwoDigits(seconds) else formatDigits(seconds)
                            String.format("%s : %s : %s", formatTwoDigits(hours), minutesFormat, secondsFormat )
                        }
                        // Distance and the two speed values are formatted by
                        // ChartUtils.formatValue, not by the extension formatters used above.
                        idDistance.text = ChartUtils.formatValue(this.distance)
                        idMaxSpeed.text = ChartUtils.formatValue(this.speedMax)
                        idAvgSpeed.text = ChartUtils.formatValue(this.speedAvg)
                    }
                }
            }
        }else{
            // The message is shown only when the response carries one; the charts are left
            // unchanged.
            it.msg?.let {
                showToast(it)
            }
        }
    }
}
