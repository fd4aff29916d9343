/*
 * Shows exercise statistics as a bar chart for a chosen period (weekly, monthly or yearly),
 * exercise kind and metric. periodType, exerciseType and endSearchDate together define each
 * request. Controls that change the date range first call updateDateRangeLabel, which derives
 * startSearchDate from endSearchDate, and then call fetchStatistics. The chart is not drawn from
 * the request callback but by the observer on viewModel.exerciseDetailView, which calls
 * updateChart with the current dataType; updateChart builds bars from speedStats, installs
 * DateAxisValueFormatter and redraws the optional average and LT date lines. Period and exercise
 * are picked from popup lists built by createSpinnerPopup, whose item clicks close the popup
 * through PopupItemClickListener.
 */
package com.norvalia.repace.features.exercise

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.exercise.ui.HiltActivityStatistic
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseStatisticSpeedModel
import com.norvalia.repace.model.RequestExerciseStatisticModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import app.binding.SearchResultBinding as ActivityExerciseStatisticBinding
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import app.chart.render.GridRenderer
import spinner.OnItemClickListener
import spinner.SpinnerItem
import spinner.SpinnerItemAdapter
import app.format.MeasureFormats as Functions
import extensions.observe
import views.setOnSingleClickListener
import extensions.getColorCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class ExerciseStatisticActivity : HiltActivityStatistic<ActivityExerciseStatisticBinding>() {
    companion object {
        /**
         * Shared formatter for LT date labels: month without padding, day padded to two digits, so
         * the 5th of March becomes "3/05".
         */
        val MONTH_DAY_FORMAT = SimpleDateFormat("M/dd")
    }

    var periodType = "monthly" // 주기; 1주-weekly, 1달-monthly, 1년-yearly 로 고정
    var exerciseType = "rx_low" // 운동; rx_low-저강도, rx_high-고강도, free-자유 운동
    /**
     * Selected metric: 1 score, 2 smO2, 3 distance, 4 calories. It is set by updateChart and read
     * by drawAverageLine and the data observer; the default 1 matches exportButton.
     */
    var dataType = 1
    /**
     * Starts at the current time and is moved by the previous and next buttons; it is the only
     * date sent to the server.
     */
    val endSearchDate by lazy { Calendar.getInstance() }
    /**
     * Never set independently: updateDateRangeLabel overwrites it from endSearchDate every time
     * the range changes.
     */
    val startSearchDate by lazy { Calendar.getInstance() }

    override fun createBinding(inflater: LayoutInflater): ActivityExerciseStatisticBinding {
        return ActivityExerciseStatisticBinding.inflate(layoutInflater)
    }

    val viewModel: SearchExerciseResultViewModel by viewModels()

    lateinit var termSpinnerItemList: List<SpinnerItem>
    lateinit var exerciseSpinnerItemList: List<SpinnerItem>
    var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.bindViewModel(viewModel)
        binding.lifecycleOwner = this@ExerciseStatisticActivity

        termSpinnerItemList = listOf(
            SpinnerItem("weekly", 0, getString(R.string.spinner_weekly)), // 주(Weeks)
            SpinnerItem("monthly", 0, getString(R.string.spinner_monthly)), // 월(Month)
            SpinnerItem("yearly", 0, getString(R.string.spinner_yearly)) // 연(Year)
        )

        exerciseSpinnerItemList = listOf(
            SpinnerItem("rx_low", 1, getString(R.string.spinner_rx_exercise_low)), // RX 운동 저강도
            SpinnerItem("rx_high", 1, getString(R.string.spinner_rx_exercise_high)), // RX 운동 고강도
            SpinnerItem("free", 1, getString(R.string.spinner_free_exercise)) // 자유 운동
        )

        // 통계 조회 결과가 오면 차트 갱신
        observe(viewModel.exerciseDetailView) { updateChart(dataType) }

        binding.headerInclude.titleText.text = getString(R.string.title_exercise_statistics)
        binding.headerInclude.backButton.setOnSingleClickListener { finish() }

        // Index 1 is the "monthly" item, matching the default periodType, so the button label
        // agrees with the first request.
        binding.applyButton.text = termSpinnerItemList[1].name
        binding.applyButton.setOnClickListener { view ->
            popupWindow = createSpinnerPopup(periodType, termSpinnerItemList) { _, item ->
                periodType = item.code
                binding.applyButton.text = item.name
                updateDateRangeLabel(startSearchDate, endSearchDate)
                fetchStatistics(periodType, exerciseType)
            }
            popupWindow?.showAsDropDown(view)
        }

        // Index 0 is "rx_low", matching the default exerciseType.
        binding.clearButton.text = exerciseSpinnerItemList[0].name
        binding.clearButton.setOnClickListener { view ->
            popupWindow = createSpinnerPopup(exerciseType, exerciseSpinnerItemList) { _, item ->
                exerciseType = item.code
                binding.clearButton.text = item.name
                // The exercise kind does not affect the date range, so the label is not recomputed
                // here.
                fetchStatistics(periodType, exerciseType)
            }
            popupWindow?.showAsDropDown(view)
        }

        // The step sizes match the window lengths in updateDateRangeLabel (7 days, 28 days, one
        // year), so successive windows join without overlap.
        binding.filterButton.setOnClickListener {
            // 이전 기간으로 이동
            when (periodType) {
                "weekly" -> endSearchDate.add(Calendar.DATE, -7)
                "monthly" -> endSearchDate.add(Calendar.DATE, -28)
                "yearly" -> endSearchDate.add(Calendar.YEAR, -1)
            }
            // The label must be updated before fetching because startSearchDate is only valid
            // after updateDateRangeLabel has run.
            updateDateRangeLabel(startSearchDate, endSearchDate)
            fetchStatistics(periodType, exerciseType)
        }
        binding.backButton.setOnClickListener {
            // 다음 기간으로 이동
            when (periodType) {
                "weekly" -> endSearchDate.add(Calendar.DATE, 7)
                "monthly" -> endSearchDate.add(Calendar.DATE, 28)
                "yearly" -> endSearchDate.add(Calendar.YEAR, 1)
            }
            updateDateRangeLabel(startSearchDate, endSearchDate)
            fetchStatistics(periodType, exerciseType)
        }

        // Both checkboxes only add or remove overlay lines on the current data; neither triggers a
        // new request.
        binding.filterCheck.setOnCheckedChangeListener { _, isChecked -> drawAverageLine(isChecked) }

        binding.favoriteCheck.setOnCheckedChangeListener { _, isChecked -> drawLtDateLines(isChecked) }

        // The four buttons map to dataType 1 to 4, the same mapping updateChart uses to mark the
        // selected button.
        binding.exportButton.setOnClickListener { updateChart(1) }
        binding.retryButton.setOnClickListener { updateChart(2) }
        binding.searchButton.setOnClickListener { updateChart(3) }
        binding.sortButton.setOnClickListener { updateChart(4) }

        binding.resultChart.setOnTouchListener(app.exercise.ui.StatisticBarTapListener(this))
        binding.resultChart.apply {
            setTouchEnabled(false)
            isDragEnabled = false // 드래그 비활성화
            setScaleEnabled(false) // 확대 축소 비활성화
            setScaleXEnabled(false) // x축 확대 축소 비활성화
            setScaleYEnabled(false) // y축 확대 축소 비활성화
            setPinchZoom(false)
        }.let { barChart ->
            barChart.setNoDataText("")
            barChart.axisRight.isEnabled = false      // 오른쪽 y축 표시하지 않음
            barChart.legend.isEnabled = false
            barChart.description.isEnabled = false
            // The later setDrawGridLines(true) call on the same axis is the one in effect, giving
            // horizontal grid lines only.
            barChart.axisLeft.setDrawGridLines(false)

            // Bars start at zero; the maximum is set per update in updateChart.
            barChart.axisLeft.setAxisMinimum(0f)
            barChart.axisLeft.setDrawGridLines(true)
            barChart.axisLeft.setDrawAxisLine(false)
            barChart.axisLeft.textColor = getColor(R.color.colorTextPrimary)
            barChart.axisLeft.gridLineWidth = 0.5f
            barChart.axisLeft.gridColor = getColorCompat(R.color.chart_x_axis_line_color)
            barChart.xAxis.setDrawGridLines(false)
            barChart.xAxis.setDrawAxisLine(false)
            barChart.xAxis.setDrawLabels(true)
            barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            barChart.xAxis.setGranularity(1f)
            barChart.xAxis.textColor = getColor(R.color.colorTextPrimary)

            // Initial load runs only after the chart is configured, so the first data arriving
            // through the observer is drawn with these settings.
            updateDateRangeLabel(startSearchDate, endSearchDate)
            fetchStatistics(periodType, exerciseType)
        }
    }

    /**
     * Runs the caller's selection callback first, then closes and forgets the popup that the
     * activity currently holds.
     */
    class PopupItemClickListener(
        private val onItemSelected: (Int, SpinnerItem) -> Unit,
        private val activity: ExerciseStatisticActivity
    ) : OnItemClickListener<SpinnerItem> {
        override fun onItemClick(i: Int, view: View, item: SpinnerItem) {
            onItemSelected(i, item)
            activity.popupWindow?.let {
                if (it.isShowing) it.dismiss()
                activity.popupWindow = null
            }
        }
    }

    /**
     * Builds, but does not show, a wrap-content popup listing the given items with selectedCode
     * highlighted; callers assign it to popupWindow and show it under the tapped button.
     */
    fun createSpinnerPopup(selectedCode: String, list: List<SpinnerItem>, onItemSelected: (Int, SpinnerItem) -> Unit) : PopupWindow {
        val popupView = LayoutInflater.from(this).inflate(R.layout.spinner_popup_layout, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recycler_view)

        val adapter = SpinnerItemAdapter(this, R.layout.exercise_result_spinner_item)
        adapter.items = list.toMutableList()
        adapter.notifyDataSetChanged()

        recyclerView.adapter = adapter
        adapter.setSelectedCode(selectedCode)
        adapter.onItemClickListener = PopupItemClickListener(onItemSelected, this)

        return PopupWindow(popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            // Focusable and outside-touchable with a background drawable set, so a tap outside
            // closes the popup; in that case popupWindow keeps the dismissed instance until the
            // next button tap replaces it.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnDismissListener { }
        }
    }


    // 차트 관련
    fun fetchStatistics(period: String, exercise: String) {
        val search = endSearchDate
        // Builds a year-month-day string with an unpadded month and a two-digit day, e.g. month
        // index 2, day 5 gives "-3-05"; Date.month is zero-based, hence the +1.
        val searchDate = try {
            SimpleDateFormat("yyyy").format(search.time) +
                    "-${search.time.month + 1}-" +
                    search.time.date.let { if (it > 9) it else "0$it" }
        } catch (e: Exception) {
            // On failure the request is still sent, with an empty date.
            Timber.e(e.toString())
            ""
        }

        // The period and exercise come from the arguments, but the date always comes from
        // endSearchDate. The result goes to handleExerciseStatistic; the chart is redrawn by the
        // exerciseDetailView observer, not here.
        viewModel.getExerciseStatistic(
            RequestExerciseStatisticModel(exercise, term = period, date = searchDate),
            viewModel.viewModelScope
        ) { viewModel.handleExerciseStatistic(it) }
    }

    // 평균선 그리기
    fun drawAverageLine(isChecked: Boolean) {
        binding.resultChart.let { barChart ->
            barChart.axisLeft.limitLines.clear()
            // Redraws at once so that unchecking, or missing data, still removes the old line.
            barChart.invalidate()

            if (isChecked) {
                // Uses the single summary model speedStat rather than the per-bar list, picking
                // the field that matches the current dataType; any other dataType places the line
                // at 0.
                viewModel.exerciseDetailView.value?.speedStat?.let { model ->
                    val lineValue = when (dataType) {
                        1 -> model.score
                        2 -> model.smO2
                        3 -> model.distance
                        4 -> model.calories
                        else -> 0
                    }.toFloat() + 0f

                    LimitLine(lineValue).apply {
                        lineColor = getColorCompat(R.color.result_average_line_color)
                        lineWidth = 1.5f
                        enableDashedLine(1.5f, 10f, 4f)
                    }.let { line ->
                        barChart.axisLeft.addLimitLine(line)
                        barChart.invalidate()
                    }
                }
            }
        }
    }

    // Lt 날짜 그리기
    fun drawLtDateLines(isChecked: Boolean) {
        binding.resultChart.apply {
            // Clears every vertical line first, so repeated calls never stack duplicates.
            xAxis.limitLines.clear()
            invalidate()

            if (isChecked) {
                // One dashed vertical line per entry whose ltDate is set, placed at x = index so
                // it passes through that entry's bar.
                viewModel.exerciseDetailView.value?.speedStats?.forEachIndexed { index, exerciseStatisticSpeedModel ->
                    exerciseStatisticSpeedModel.ltDate?.let {
                        LimitLine(index+0f).apply {
                            lineColor = getColorCompat(R.color.result_lt_date_line_color)
                            lineWidth = 1.5f
                            enableDashedLine(1.5f, 10f, 4f)

                            // Lt 날짜 세팅
                            label = MONTH_DAY_FORMAT.format(it)

                            labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                            textColor = getColorCompat(R.color.colorTextPrimary)

                            // Both sizes already fall inside 6–24, the range setTextSize keeps
                            // them in, so that only matters if they change.
                            val ltLabelTextSize =
                                if(periodType == "yearly") 9f else 10f
                            // 라벨 글자 크기는 6f~24f 범위로 제한
                            textSize = ltLabelTextSize

                            // Shifts the label left of the line and lowers it by a dimension
                            // resource so it sits clear of the bars.
                            xOffset = -12f // x offset
                            yOffset = this@ExerciseStatisticActivity.resources.getDimension(R.dimen.exercise_statistic_lt_date_label_y_offset) // y offset
                        }.let {
                            xAxis.addLimitLine(it)
                        }
                    }
                }
                // A second redraw is needed only when lines were added; the unchecked case was
                // already redrawn after clearing.
                invalidate()
            }
        }
    }

    fun updateChart(dataType: Int) {
        // Stored before anything else so drawAverageLine, called later in this method, reads the
        // new metric.
        this.dataType = dataType

        // Deselects every child in the button row before selecting one; a dataType outside 1 to 4
        // leaves none selected.
        binding.dataButtonLayout.apply {
            val size = childCount
            if(childCount > 0) {
                for (i in 0 until size) {
                    getChildAt(i).run {
                        if(isSelected) isSelected = false
                    }
                }
            }
        }

        when(dataType) {
            1 -> binding.exportButton.isSelected = true
            2 -> binding.retryButton.isSelected = true
            3 -> binding.searchButton.isSelected = true
            4 -> binding.sortButton.isSelected = true
        }

        this.dataType = dataType
        val barChart = binding.resultChart

        // With no speedStats the chart keeps its previous data; only the button selection changes.
        viewModel.exerciseDetailView.value?.speedStats?.let { speedStats ->
            val barEntries = ArrayList<BarEntry>().apply {
                // Bar x positions are list indexes, which DateAxisValueFormatter and the LT lines
                // rely on; an unknown dataType gives no entries.
                speedStats.forEachIndexed { index, model ->
                    when(dataType) {
                        1 -> BarEntry(index + 0f, model.score.toFloat())
                        2 -> BarEntry(index + 0f, model.smO2.toFloat())
                        3 -> BarEntry(index + 0f, model.distance.toFloat())
                        4 -> BarEntry(index + 0f, model.calories.toFloat())
                        else -> null
                    }?.let(this::add)
                }
            }

            BarDataSet(barEntries, "").apply {
                val barColor = this@ExerciseStatisticActivity.getColor(R.color.exercise_result_bar_chart_color)
                val innerBarColor = this@ExerciseStatisticActivity.getColor(android.R.color.transparent)

                // Value text is transparent so the numbers above the bars are hidden.
                setValueTextColor(innerBarColor)
                setColor(barColor)
            }.let { barDataSet ->
                val barData = BarData(listOf(barDataSet))
                // Width is the fraction of each one-unit slot a bar fills; weekly falls into the
                // default 0.75.
                val barWidth = when(periodType) {
                    "monthly" -> 0.55f
                    "yearly" -> 0.77f
                    else -> 0.75f
                }
                barData.barWidth = barWidth
                barChart.data = barData

                // One label per entry; with the granularity of 1 set in onCreate each label lines
                // up with one bar.
                barChart.xAxis.setLabelCount(barChart.data.entryCount)
                barChart.xAxis.valueFormatter = DateAxisValueFormatter(speedStats)  // Determine format dynamically

                // This leaves 10 units of headroom above the tallest bar (above 0 for a period
                // without results).
                barChart.axisLeft.setAxisMaximum(
                    (barEntries.maxOfOrNull { it.y } ?: 0f) + 10
                )

                // A fresh x-axis renderer is built on every update because it is given the current
                // entry count.
                val limitRectInsetDy = barChart.resources.getDimension(R.dimen.exercise_statistic_label_inset_dy)
                Timber.d("limitRectInsetDy $limitRectInsetDy")
                barChart.xAxisRenderer = GridRenderer(
                    barChart.viewPortHandler,
                    barChart.xAxis,
                    barChart.getTransformer(YAxis.AxisDependency.LEFT),
                    barChart.data.entryCount,
                    limitRectInsetDy
                )


                // Overlays are redrawn with the current checkbox states because the new metric and
                // list change the average value and the LT positions.
                drawAverageLine(binding.filterCheck.isChecked)
                drawLtDateLines(binding.favoriteCheck.isChecked)

                // 애니메이션 추가
                barChart.animateY(1000, Easing.EaseInQuad)
                barChart.invalidate()
            }

        }
    }

    // Custom formatter to display week, month, or year labels
    inner class DateAxisValueFormatter(val speedModels: List<ExerciseStatisticSpeedModel>) : ValueFormatter() {
        /**
         * Used only in the monthly case, to turn the computed end of the week back into a
         * year-month-day string for formatMonthDay.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        /**
         * The axis value is a bar index; toInt truncates it, and only the upper bound against the
         * list size is checked.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            when(periodType) {
                "weekly" -> {
                    // Weekly labels show month and day without padding, e.g. an entry on the 5th
                    // of March becomes "3/5"; a parse failure gives an empty label.
                    val index = value.toInt()

                    if (index < speedModels.size) {
                        return try {
                            val df = SimpleDateFormat("yyyy-MM-dd")
                            SimpleDateFormat("M/d").format(df.parse(speedModels[index].date))
                        } catch (e: Exception) {
                            Timber.e(e.toString()); ""
                        }
                    }
                }
                "monthly" -> {
                    // Each monthly bar spans seven days starting at the entry's date: the end is
                    // that date plus 6 days, and both ends go through formatMonthDay joined by
                    // "~".
                    val index = value.toInt()

                    if(index < speedModels.size) {
                        return Functions.parseSqlDateToCalendar(speedModels[index].date).apply {
                            this.add(Calendar.DATE, 6)
                        }.let {
                            val endDate = dateFormat.format(it.time)
                            "${
                                Functions.formatMonthDay(speedModels[index].date)
                            }~${
                                Functions.formatMonthDay(endDate)
                            }"
                        }
                    }
                }
                "yearly" -> {
                    // Yearly labels show only the month number, e.g. "3" for March.
                    val index = value.toInt()

                    if (index < speedModels.size) {
                        return try {
                            val df = SimpleDateFormat("yyyy-MM-dd")
                            SimpleDateFormat("M").format(df.parse(speedModels[index].date))
                        } catch (e: Exception) {
                            Timber.e(e.toString()); ""
                        }
                    }
                }
            }
            // Fallback for indexes past the list or an unrecognised period.
            return ""
        }
    }

    fun updateDateRangeLabel(startDate: Calendar, endDate: Calendar) {
        // Setting time copies the instant, so the adjustments below change only the start and
        // leave the end untouched.
        startDate.time = endDate.time // 종료일 복사
    // 시작일 조정
        when (periodType) {
            "weekly" -> startDate.add(Calendar.DATE, -6)
            "monthly" -> startDate.add(Calendar.DATE, -27)
            "yearly" -> startDate.set(startDate.get(Calendar.YEAR) - 1, startDate.get(Calendar.MONTH) + 1, startDate.getActualMinimum(Calendar.DAY_OF_MONTH))
        }

        // Both ends use the same resource pattern. Weekly and monthly windows span 7 and 28 days
        // including the end day; for yearly, the start becomes day 1 of the month after the end's
        // month one year earlier (end in March gives April of the previous year), relying on
        // Calendar rolling month 12 into January.
        binding.titleText.text = "${
            Functions.formatDateSafe(
                startDate.time,
                getString(R.string.date_month_year_format_pattern)
            )
        } ~ ${
            Functions.formatDateSafe(
                endDate.time,
                getString(R.string.date_month_year_format_pattern)
            )
        }"
    }

}
