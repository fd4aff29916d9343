/*
 * Builds a shareable summary screen for one finished exercise result passed in the intent, then
 * captures it as a screenshot. onCreate does everything in a fixed order: it reads the extras,
 * fills the title, date, times, SmO2, heart-rate and speed views, and styles the line chart. It
 * then copies the SmO2 list into smo2Models and calls updateSmo2Data to plot it. Finally, after
 * short delays, it stretches the root layout and calls shareScreenshot. isDialogShowing is set
 * when the capture starts, and onPause and onResume use pendingResume to clear it again after the
 * user comes back.
 */
package com.norvalia.repace.features.exercise

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import app.exercise.ui.ShareResultActivityBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.SmO2ChartModel
import app.binding.RxExerciseShareResultBinding
import app.base.BaseActivity.Companion.currentDate
import app.base.BaseActivity.Companion.formatDate
import display.createNoDataText
import extension.formatAverage as formatHeartRateText
import extension.formatSmo2 as formatSmo2Text
import app.format.MeasureFormats.Formatter
import rxexercise.RxTimeAxisFormatter as IndexAxisFormatter
import database.AppPreferences
import chart.TimeAxisFormatter
import fitness.TimeUtils
import util.setDistanceText
import util.setSpeedText
import java.util.Locale
import views.hide
import views.setTextColorRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis

class RxExerciseShareResultActivity : ShareResultActivityBase<RxExerciseShareResultBinding>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set to true just before shareScreenshot runs, and back to false only by the delayed post in
     * onResume.
     */
    private var isDialogShowing = false
    private var exerciseResult: ExerciseResultInfo? = null
    /**
     * Copy that updateSmo2Data plots; it is cleared before being refilled, so repeated calls never
     * duplicate points.
     */
    private val smo2ChartList = arrayListOf<SmO2ChartModel>()
    /**
     * The SmO2 list taken from the intent result; a null list leaves it empty.
     */
    private val smo2Models = arrayListOf<SmO2ChartModel>()
    /**
     * Defaults to true when the extra is missing; it picks the button style and a solid or dashed
     * chart line.
     */
    private var showSmo2 = true

    private var pendingResume = false  // 0.5초 뒤에 resume 실행 예약 플래그

    override fun createBinding(inflater: LayoutInflater) = RxExerciseShareResultBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast yields null if the extra is missing or of another type; then every result
        // block below is skipped and only the chart styling runs.
        exerciseResult = intent.getSerializableExtra("data") as? ExerciseResultInfo
        showSmo2 = intent.getBooleanExtra("IS_SHOW_SMO2", true)
        intent.getBooleanExtra("IS_SHOW_HEART_RATE", true)

        with(binding) {
            tvUserName.text = AppPreferences.getUserInfo().nickname
            val format = getString(R.string.date_month_year_format_pattern)
            // 제목과 rx_exercise type 여부
            exerciseResult?.apply {
                // Any typeId other than the two known ones leaves the title empty.
                tvTitle.text = when (typeId) {
                    "rx_exercise" -> getText(R.string.rx_exercise_result)
                    "free_exercise" -> getText(R.string.free_exercise_result)
                    else -> ""
                }
                // Without createdAt the current date is shown, using the same pattern but forced
                // to English.
                tvDateTime.text = if (createdAt != null) {
                    Formatter.formatDateUpper(createdAt, format)
                } else {
                    formatDate(currentDate(), format, Locale.ENGLISH)
                }
                // Each time is set only when present; otherwise the layout's text stays.
                startTime?.let { tvStartTime.text = TimeUtils.reverseColonParts(it) }
                endTime?.let { tvEndTime.text = TimeUtils.reverseColonParts(it) }
                // SetTitle
                val isRxExercise = typeId == "rx_exercise"
                // A prescribed run with intensityId "low_intensity" gets a low-intensity title;
                // any other value, including null, gets a high one. An activityId other than
                // treadmill or outdoor leaves the text unchanged.
                with(tvTitleResult) {
                    if (isRxExercise) {
                        if (intensityId == "low_intensity") {
                            if (activityId == "ex_treadmill") {
                                text = getText(R.string.title_treadmill_running_low_intensity)
                            } else if (activityId == "ex_outdoor") {
                                text = getText(R.string.title_outdoor_running_low_intensity)
                            }
                        } else {
                            if (activityId == "ex_treadmill") {
                                text = getText(R.string.title_treadmill_running_high_intensity)
                            } else if (activityId == "ex_outdoor") {
                                text = getText(R.string.title_outdoor_running_high_intensity)
                            }
                        }
                    } else {
                        if (activityId == "ex_treadmill") {
                            text = getText(R.string.treadmill_running)
                        } else if (activityId == "ex_outdoor") {
                            text = getText(R.string.outdoor_running)
                        }
                    }
                }

                // smo2
                val hideSmo2Min = smo2Min == 0.0
                // A minimum of exactly 0.0 counts as no reading, so the view is hidden and
                // blanked, while max and average are always shown.
                with(tvMinSmo2) {
                    text =
                        when (hideSmo2Min) {
                            true -> {
                                hide()
                                ""
                            }
                            else -> formatSmo2Text(smo2Min)
                        }
                }
                tvMaxSmo2.text = formatSmo2Text(smo2Max)
                tvAvgSmo2.text = formatSmo2Text(smo2Avg)

                // heartrate
                tvMinHeartrate.text = formatHeartRateText(heartRateMin)
                tvMaxHeartrate.text = formatHeartRateText(heartRateMax)
                tvAvgHeartrate.text = formatHeartRateText(heartRateAvg)

                // Despite the name, this holds the unit-system preference, which every distance
                // and speed formatter below receives.
                val maxSpeed = AppPreferences.getUnitSystem()
                val isRxType = typeId == "rx_exercise"
                // Prescribed runs show the session and prescription rows and hide the
                // free-exercise block. Free runs make the session row INVISIBLE, so it keeps its
                // space, hide the prescription row, and show the free block.
                with(llFreeExercise) {
                    when (isRxType) {
                        true -> {
                            llSession.visibility = View.VISIBLE
                            llPrescription.visibility = View.VISIBLE
                            hide()
                            // rx info
                            tvSession.text = sessionCnt?.let {
                                if (it > 9) it.toString() else {
                                    "0$it"
                                }
                            } ?: "-"
                            // A null time sets null text, which shows as empty.
                            tvDuration.text = time?.toString()
                            tvSpeed.setSpeedText(speed, maxSpeed)
                        }
                        else -> {
                            llSession.visibility = View.INVISIBLE
                            llPrescription.hide()
                            visibility = View.VISIBLE
                            tvDistance.setDistanceText(totalDistance, maxSpeed)
                            tvFreeDuration.text = TimeUtils.formatHms(totalDuration)
                            tvMaxSpeed.setSpeedText(speedMax, maxSpeed)
                            tvAvgSpeed.setSpeedText(speedAvg, maxSpeed)
                            // pace
                            // 페이스 계산 (초 단위 → 분, 초)
                            val paceSeconds = if (totalDistance > 0) (totalDuration / totalDistance).toInt() else 0
                            val paceMinutes = paceSeconds / 60
                            val paceRemainSeconds = paceSeconds % 60

                            // 문자열 생성
                            val paceText = if (paceMinutes > 9) {
                                if (paceRemainSeconds > 9) {
                                    "$paceMinutes\u2019 $paceRemainSeconds\u2019\u2019"
                                } else {
                                    "$paceMinutes\u2019 0$paceRemainSeconds\u2019\u2019"
                                }
                            } else {
                                if (paceRemainSeconds > 9) {
                                    "0$paceMinutes\u2019 $paceRemainSeconds\u2019\u2019"
                                } else {
                                    "0$paceMinutes\u2019 0$paceRemainSeconds\u2019\u2019"
                                }
                            }

                            // 화면에 표시
                            tvPace.text = if (totalDistance > 0) paceText else "-"
                            // free outdoor
                            val isTreadmill = activityId == "ex_treadmill"
                            // The outdoor block is hidden for treadmill and shown for outdoor; any
                            // other activityId leaves its layout visibility untouched.
                            with(llFreeOutdoor) {
                                when (isTreadmill) {
                                    true -> {
                                        hide()
                                    }
                                    else -> {
                                        if (activityId == "ex_outdoor") {
                                            visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // smo2 버튼 활성화 & 비활성화
        with(binding) {
            // Only the button's look follows showSmo2; no click handling is attached here.
            if (showSmo2) {
                btnSmo2.setBackgroundResource(R.drawable.btn_enable_default)
                tvBtnSmo2.setTextColorRes(R.color.colorTextPrimary)
            } else {
                btnSmo2.setBackgroundResource(R.drawable.btn_disable)
                tvBtnSmo2.setTextColorRes(R.color.colorText)
            }
        }

        // 차트

        with(binding) {
            createNoDataText(lcRxExerciseTreadmillResult)

            lcRxExerciseTreadmillResult.axisLeft.setDrawGridLines(false)
            // An empty no-data text means a chart without entries draws nothing in the screenshot.
            lcRxExerciseTreadmillResult.setNoDataText("")

            val xAxis = lcRxExerciseTreadmillResult.xAxis
            val yAxisLeft = lcRxExerciseTreadmillResult.axisLeft
            val yAxisRight = lcRxExerciseTreadmillResult.axisRight

            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)

            lcRxExerciseTreadmillResult.axisRight.isEnabled = true
            // Adds 0.3 of an x unit on each side, so the first and last points do not sit on the
            // chart edges.
            lcRxExerciseTreadmillResult.xAxis.spaceMin = 0.3f
            lcRxExerciseTreadmillResult.xAxis.spaceMax = 0.3f
            lcRxExerciseTreadmillResult.legend.isEnabled = false
            lcRxExerciseTreadmillResult.description.isEnabled = false
            // A zero-length animation draws the final chart at once, so it is complete before the
            // capture 200 ms later.
            lcRxExerciseTreadmillResult.animateY(0)
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            xAxis.setDrawLabels(true)
            // Entries sit at whole-number x positions, so a granularity of 1 keeps labels from
            // landing between points.
            xAxis.setGranularity(1.0f)
            xAxis.textColor = ContextCompat.getColor(this@RxExerciseShareResultActivity, R.color.colorTextPrimary)
            xAxis.axisLineColor = ContextCompat.getColor(this@RxExerciseShareResultActivity, R.color.colorTextPrimary)

            yAxisLeft.textColor = ContextCompat.getColor(this@RxExerciseShareResultActivity, R.color.colorTextPrimary)

            // SmO2 scores are plotted on the left axis, fixed at 0 to 100. The right axis is
            // enabled with a fixed 100 to 200 range and no labels.
            yAxisLeft.setAxisMinimum(0f)
            yAxisLeft.setAxisMaximum(100f)
            yAxisRight.setAxisMinimum(100f)
            yAxisRight.setAxisMaximum(200f)

            yAxisRight.setDrawLabels(false)

            yAxisRight.textColor = ContextCompat.getColor(this@RxExerciseShareResultActivity, R.color.colorTextPrimary)
        }

        exerciseResult?.let { result ->
            val list = result.listSmo2 ?: arrayListOf()
            smo2Models.apply {
                clear()
                addAll(list)
            }
            // Must follow the copy above, because updateSmo2Data reads only smo2Models.
            updateSmo2Data(result.typeId, showSmo2)

            // May be null, hence the safe call when setting its height.
            val linearLayout = findViewById<LinearLayout>(R.id.linearLayout)

            // 화면 너비 (시스템 바 제외)
            val activityWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }

            // 화면 높이 (시스템 바 제외)
            var screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                windowMetrics.bounds.height() - insets.bottom - insets.top
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }
            // Runs at 50 ms, before the 200 ms capture, so the layout is at least one usable
            // screen tall when it is captured.
            Handler(Looper.getMainLooper()).postDelayed({
                linearLayout?.minimumHeight = screenHeight
            }, 50)

            // 화면 캡처
            Handler(Looper.getMainLooper()).postDelayed({
                isDialogShowing = true
                shareScreenshot(activityWidth)
            }, 200)
        }
    }
    /**
     * False when there is no result, so the chart then takes the prescribed-exercise formatting
     * path.
     */
    fun isFreeExercise() = exerciseResult?.typeId == "free_exercise"

    /**
     * Rebuilds the chart from smo2Models: it sets the x label count and formatter, maps each score
     * to an entry, styles one line and replaces the chart data.
     */
    private fun updateSmo2Data(type: String?, isVisible: Boolean) {
        val chartModels = smo2Models
        val smo2Scores = arrayListOf<Entry>()

        smo2ChartList.apply {
            clear()
            addAll(chartModels)
        }

        val list = smo2ChartList
        // Below 8 points the library's default label count stays. From 8 points up, free runs get
        // exactly 8 forced, evenly spaced labels, while prescribed runs ask for one label per
        // point. For example, 20 points give 8 labels or 20 labels.
        if (list.size >= 8) {
            if (isFreeExercise()) {
                binding.lcRxExerciseTreadmillResult.xAxis.setLabelCount(8, true)
            } else {
                binding.lcRxExerciseTreadmillResult.xAxis.setLabelCount(list.size, false)
            }
        }

        // Both formatters receive a start of 0L and the same list that supplies the entries.
        binding.lcRxExerciseTreadmillResult.xAxis.valueFormatter =
            if (isFreeExercise()) {
                TimeAxisFormatter(0L, list)
            } else {
                IndexAxisFormatter(0L, list, false)
            }

        // x is the point's position in the list, not a time; the formatter turns each index into
        // its label.
        for ((index, item) in list.withIndex()) {
            smo2Scores.add(Entry(index.toFloat(), item.score.toFloat()))
        }

        val lineDataSet = LineDataSet(smo2Scores, "")

        lineDataSet.setColor(ContextCompat.getColor(this, R.color.colorTextHit))
        // A transparent value colour hides the number printed at each point.
        lineDataSet.setValueTextColor(ContextCompat.getColor(this, android.R.color.transparent))
        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.colorTextHit))
        lineDataSet.circleHoleColor = ContextCompat.getColor(this, R.color.colorTextHit)

        // Circles stay only for zero or one point, so a single reading still shows as a dot.
        if (list.size > 1) {
            lineDataSet.setDrawCircles(false)
        }

        // When SmO2 is turned off, the line uses zero-length dashes with a gap of 1 instead of a
        // solid stroke.
        if (isVisible) {
            lineDataSet.disableDashedLine()
        } else {
            lineDataSet.enableDashedLine(0.0f, 1.0f, 0f)
        }

        val dataSets: ArrayList<ILineDataSet> = ArrayList()

        dataSets.add(lineDataSet)
        val data = LineData(dataSets)

        // Replaces any earlier data; invalidate forces the redraw.
        binding.lcRxExerciseTreadmillResult.data = data
        binding.lcRxExerciseTreadmillResult.invalidate()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses after the capture has started mark a resume as pending.
        if (isDialogShowing) {
            pendingResume = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            // isDialogShowing resets 500 ms after resuming; pendingResume stays true, so every
            // later resume posts this reset again.
            Handler(Looper.getMainLooper()).postDelayed({
                isDialogShowing = false
            }, 500)
        }
    }
}
