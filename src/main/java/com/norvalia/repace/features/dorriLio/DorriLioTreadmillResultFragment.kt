/*
 * Shows the outcome of a treadmill lactate-threshold test, read from a serialized DorriLioResultUI
 * in the launching intent, as summary texts, a per-stage list and a two-line chart. onCreate first
 * sets up the header, click actions and chart styling with no data. It then fills everything from
 * the extra, if one is present, and keeps it in resultUi. handleError, the SmO2 axis label
 * formatter and openShareScreen all read that same resultUi afterwards. Upload outcomes arrive
 * through two view-model observers, and a server failure offers a retry that re-sends resultUi.
 */
package com.norvalia.repace.features.dorriLio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norvalia.repace.R
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import adapters.DorriLioPerformanceAdapter
import common.currentDate
import common.showMessageDialogDefaults
import databinding.FragmentLtTestTreadmillResultBinding
import com.norvalia.repace.core.exception.Failure
import helpers.formatDigits
import helpers.initialize
import app.network.error.ServerError
import app.network.error.ServerNotFound
import ui.BaseDorriLioFragment
import app.dorriLio.ui.LactateInfoToggleAction2
import app.dorriLio.ui.OpenExercisePrescriptionAction
import app.dorriLio.ui.ResultRetryAction
import app.dorriLio.ui.ResultSyncAction
import app.dorriLio.ui.SyncDorriLioResultAction
import utils.DateTimeUtils
import fitness.ViewUtils
import extensions.observe
import androidx.core.content.ContextCompat

class DorriLioTreadmillResultFragment :
    BaseDorriLioFragment<DorriLioResultViewModel, FragmentLtTestTreadmillResultBinding>() {
    companion object {
        // region Variable
        const val INITIAL_VALUE = 0
        // endregion
    }

    // region Variable
    private var syncPending = false
    /**
     * Shared by the retry in handleError and the two observers set up in onCreate.
     */
    val viewModel by viewModels<DorriLioResultViewModel>()
    /**
     * Holds an empty default until onCreate replaces it with the intent extra. If no extra
     * arrives, the formatter and share screen work on these empty lists and defaults.
     */
    var resultUi = DorriLioResultUI()
    /**
     * Lazy, so getString runs on first use in onCreate rather than at construction.
     */
    private val dateMonthYearPattern by lazy { getString(R.string.date_month_year_format_pattern) }

    // endregion
    override fun handleError(failure: Failure) {
        // Only the two server failure types get the retry dialog; every other failure goes to the
        // base handler.
        when (failure) {
            is ServerNotFound, is ServerError -> {
                hideProgress()
                //POP UP , sẽ sync lại dữ liệu lên server
                showMessageDialogDefaults(
                    this,
                    getString(R.string.title_dialog_data_result_upload_failed),
                    getString(R.string.content_dialog_data_lt_result_upload_failed),
                    getString(R.string.btn_ok),
                    getString(R.string.btn_retry),
                    positiveAction = {
                        if (resultUi.isShouldSyncResult) {
                            // The retry re-sends only when the result is still marked for syncing,
                            // so an already uploaded result is never sent twice from this dialog.
                            showProgress(false)
                            viewModel.syncData(resultUi)
                        }
                    }
                )
            }

            else -> super.handleError(failure)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        FragmentLtTestTreadmillResultBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back arrow starts hidden and stays hidden unless the loaded result still needs
        // syncing.
        binding.header.batteryText.text = getText(R.string.title_lt_test_result)
        binding.header.imvBack.visibility = View.INVISIBLE
        ViewUtils.setOnClick(binding.header.imvBack, ResultSyncAction(this))
        ViewUtils.setOnClick(binding.header.secondaryButton, ResultRetryAction(this))
        // This is a placeholder date: it is overwritten with the result's createdAt once the extra
        // is read.
        val currentDate = currentDate()
        val formatted = DateTimeUtils.formatDate(currentDate, dateMonthYearPattern)
        binding.tvTimeResult.text = formatted
        ViewUtils.setOnClick(binding.imvHelpCircle, LactateInfoToggleAction2(this))
        ViewUtils.setOnClick(
            binding.btnExercisePrescription,
            OpenExercisePrescriptionAction(this)
        )
        ViewUtils.setOnClick(binding.btnSyncResult, SyncDorriLioResultAction(this))
        with(binding.lcDorriLioTreadmillResult) {
            initialize()
            axisLeft.setDrawGridLines(false)
            setNoDataText(getString(R.string.noti_no_chart_data))

            val xAxis = xAxis
            val yLeftAxis = axisLeft
            val yRightAxis = axisRight

            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            yRightAxis.isEnabled = true

            // These add padding before the first and after the last x position, so end points do
            // not sit on the chart edge.
            xAxis.spaceMin = 0.3f // Thêm khoảng cách giữa cột đầu và cột cuối của trục x
            xAxis.spaceMax = 0.5f

            legend.isEnabled = false
            description.isEnabled = false
            animateY(1000)

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawLabels(true)
            // Granularity 1 keeps x labels on whole indices, which SmO2LabelFormatter turns into
            // list positions.
            xAxis.granularity = 1f
            xAxis.textColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextPrimary)
            xAxis.axisLineColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextPrimary)
            yLeftAxis.textColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextPrimary)
            // The right axis carries lactate and starts at 0, while the left SmO2 axis gets its
            // range from the data below.
            yRightAxis.axisMinimum = 0f
            yRightAxis.textColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextPrimary)
        }

        val liveDataOnError = viewModel
        // Any emission shows the success dialog; the emitted value is not read.
        observe(liveDataOnError.saveResultView) {
            ViewUtils.showMessage(
                this,
                getString(R.string.title_dialog_data_result_upload_success),
                "OK"
            )
        }
        observe(liveDataOnError.uploadErrorView) { message ->
            val messageAnnotation = if (message != null) {
                // The failure is the LT result's upload failure. Null falls back to the default
                // "can't save" text.
                getString(R.string.content_dialog_data_lt_result_upload_failed)
            } else getString(R.string.message_default_cant_save_data)
            ViewUtils.showMessage(
                this,
                messageAnnotation,
                getString(R.string.btn_ok)
            )
        }

        (intent.getSerializableExtra("UI_MODEL_KEY") as? DorriLioResultUI)?.let { it ->
            resultUi = it
            // If the extra is missing or of another type, none of this block runs: the chart keeps
            // its no-data text and the date stays today's.
            binding.apply {
                header.imvBack.visibility = if (it.isShouldSyncResult) View.VISIBLE else View.INVISIBLE
                // Opening the exercise prescription is possible only once the result has been
                // uploaded.
                btnExercisePrescription.isEnabled = it.isUploaded
                ViewUtils.setVisible(btnSyncResult, it.isShouldSyncResult)
                tvTimeResult.text = DateTimeUtils.formatDate(it.createdAt, dateMonthYearPattern)
                tvLastStage.text = it.lastStage.toString()
                val listDorriLioPerformance = it.listDorriLioPerformance
                val unit = it.unit

                // Turning nested scrolling off lets the list scroll together with its enclosing
                // scroll view instead of on its own.
                ViewCompat.setNestedScrollingEnabled(rcvListDorriLioPerformance, false)
                rcvListDorriLioPerformance.layoutManager =
                    LinearLayoutManager(this@DorriLioTreadmillResultFragment, LinearLayoutManager.VERTICAL, false)
                rcvListDorriLioPerformance.adapter = DorriLioPerformanceAdapter(
                    listDorriLioPerformance, unit
                )
                ViewUtils.setSpeedText(tvMaxSpeed, it.maxSpeed, it.unit)
                tvTotalDuration.text = it.totalDurationStages.toString()
                ViewUtils.setDistanceText(tvTotalDistance, it.totalDistance, it.unit)
                tvMinSmo2.text = it.minSmo2.formatDigits
                tvMaxSmo2.text = it.maxSmo2.formatDigits
                tvAvgSmo2.text = it.avgSmo2.formatDigits
                ViewUtils.setSpeedText(tvOnset, it.calculateOnsetForDisplay(), it.unit)
                ViewUtils.setSpeedText(tv4mmol, it.threshold, it.unit)
                tvPace.text = it.paceTimeFormatter
            }

            // The x value is the list index, so the i-th lactate and i-th SmO2 samples share one x
            // position.
            val entries = ArrayList<Entry>()//Lactate
            val entries2 = ArrayList<Entry>()//Smo2
            for (i in resultUi.lactateList.indices) {
                val model = resultUi.lactateList[i]
                entries.add(Entry(i.toFloat(), model.score.toFloat()))
            }
            for (i in resultUi.listSmo2.indices) {
                val model = resultUi.listSmo2[i]
                entries2.add(Entry(i.toFloat(), model.score.toFloat()))
            }

            // Passing true forces exactly six evenly spaced labels between the axis minimum and
            // maximum.
            binding.lcDorriLioTreadmillResult.axisRight.setLabelCount(6, true)
            resultUi.lactateList.maxOfOrNull { it.score.toFloat() }?.let {
                // This leaves 10% headroom above the highest lactate score, e.g. a maximum of 4.0
                // gives an axis top of 4.4. With an empty list nothing is set and the chart picks
                // the top itself.
                val extraSpace = it * 0.1f
                binding.lcDorriLioTreadmillResult.axisRight.axisMaximum = it + extraSpace
            }

            binding.lcDorriLioTreadmillResult.axisLeft.setLabelCount(6, true)
            resultUi.listSmo2.maxOfOrNull { it.score.toFloat() }?.let {
                val extraSpace = it * 0.1f
                binding.lcDorriLioTreadmillResult.axisLeft.axisMaximum = it + extraSpace
            }

            // This pads the SmO2 range by 10% on both ends, e.g. scores from 50 to 80 give an axis
            // from 45 to 88.
            resultUi.listSmo2.minOfOrNull { it.score.toFloat() }?.let {
                val extraSpace = it * 0.1f
                binding.lcDorriLioTreadmillResult.axisLeft.axisMinimum = it - extraSpace
            }

            // The x labels are sized from the SmO2 list alone, and so are their names via the
            // formatter.
            binding.lcDorriLioTreadmillResult.xAxis.setLabelCount(resultUi.listSmo2.size)
            binding.lcDorriLioTreadmillResult.xAxis.valueFormatter = SmO2LabelFormatter()
            // A line with a single entry has no segment to draw, so its circle is turned on as the
            // only visible mark; with more points circles stay off.
            val isSingleSmo2Point = entries2.size == 1
            val isSingleLactatePoint = entries.size == 1
            val dataSet1: LineDataSet =
                LineDataSet(entries, "").apply {
                    // Lactate is plotted against the right axis, while SmO2 keeps the chart
                    // library's default, the left axis.
                    axisDependency = YAxis.AxisDependency.RIGHT
                    color = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorLactate)
                    setCircleColor(ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorLactate))
                    circleHoleColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorLactate)
                    // A transparent value text colour hides the numbers the library would
                    // otherwise print at each point.
                    valueTextColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, android.R.color.transparent)
                    setDrawCircles(isSingleLactatePoint)
                }
            val dataSet2: LineDataSet =
                LineDataSet(entries2, "").apply {
                    color = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextHit)
                    valueTextColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, android.R.color.transparent)
                    setCircleColor(ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextHit))
                    circleHoleColor = ContextCompat.getColor(this@DorriLioTreadmillResultFragment, R.color.colorTextHit)
                    setDrawCircles(isSingleSmo2Point)
                }
            val lineData = LineData(listOf<ILineDataSet>(dataSet1, dataSet2))
            binding.lcDorriLioTreadmillResult.data = lineData
            binding.lcDorriLioTreadmillResult.invalidate()
        }
    }

    inner class SmO2LabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            // Maps an x value to the SmO2 sample name at that index, e.g. 2.0 gives
            // listSmo2[2].name. Indices at or past the list size give an empty label.
            return if (index < resultUi.listSmo2.size) {
                val model = resultUi.listSmo2[index]
                model.name
            } else {
                ""
            }
        }
    }

    override fun openShareScreen() {
        // The flag suppresses the transition animation when the share screen opens.
        val intent = Intent(this, DorriLioShareResultActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        // The share model is a fresh object carrying only the raw values the share screen needs;
        // the other fields stay at their defaults.
        val shareModel = DorriLioResultUI()
        shareModel.lastStage = resultUi.lastStage
        shareModel.maxSpeed = resultUi.maxSpeed
        shareModel.totalDistance = resultUi.totalDistance
        shareModel.onSet = resultUi.onSet
        shareModel.threshold = resultUi.threshold
        shareModel.listSmo2 = resultUi.listSmo2
        shareModel.lactateList = resultUi.lactateList
        // The summary texts are passed exactly as already formatted on this screen, units
        // included, so the share screen shows the same strings.
        val bundle = Bundle().apply {
            putString("LAST_STAGE", binding.tvLastStage.text.toString())
            putString("MAX_SPEED", binding.tvMaxSpeed.text.toString())
            putString("TOTAL_DISTANCE", binding.tvTotalDistance.text.toString())
            putString("TOTAL_DURATION", binding.tvTotalDuration.text.toString())
            putString("ONSET", binding.tvOnset.text.toString())
            putString("THRESHOLD", binding.tv4mmol.text.toString())
            putString("DATE_TIME", binding.tvTimeResult.text.toString())
        }
        intent.putExtra("LT_TEST_MODEL", shareModel)
        intent.putExtras(bundle)

        // Start the activity
        startActivity(intent)
    }
    /**
     * Back is swallowed so the user cannot return into the test flow; the header back arrow, when
     * shown, is the only way out.
     */
    override fun onBackPressed() {
        // Không cho phép quay trở lại luồng test
    }

    /** Whether the lactate-threshold note is open (LactateInfoToggleAction2). */
    var isInfoExpanded = false

    /**
     * The back arrow, shown while the result is still unsent: leaves the screen; the result stays
     * stored on the device and can be sent later from the LT history.
     */
    fun syncResult() {
        // Closes only this screen; no upload is started here.
        finish()
    }
}
