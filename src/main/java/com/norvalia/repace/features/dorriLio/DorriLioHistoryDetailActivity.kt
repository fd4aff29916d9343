package com.norvalia.repace.features.dorriLio

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.dorriLio.ui.ActivityCallback
import app.dorriLio.ui.DorriLioHistoryDetailActivityBase
import app.dorriLio.ui.DorriLioHistoryResultHandler
import app.dorriLio.ui.HistoryDetailFailureHandler
import app.dorriLio.ui.HistoryDetailLauncher
import app.dorriLio.ui.LactateInfoToggleAction
import charts.initChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.norvalia.repace.R
import com.norvalia.repace.model.ListHeartRateElement
import com.norvalia.repace.model.ResDorriLioHistoryDetailModel
import com.norvalia.repace.viewModel.DorriLioHistoryDetailViewModel
import databinding.ActivityLtTestHistoryDetailBinding
import extensions.getColorCompat
import extensions.observe
import extensions.observeFailure
import views.setOnClick

/**
 * One LT result from the history: from the server (extra lt_test_id) or, when not sent yet, from
 * the device (extra lt_test_id_local, its uuid). Shows the figures with heart rate, the lactate
 * and SmO2 chart, the per-stage list and, for outdoor tests, the route; the action button opens
 * the exercise purposes for this result.
 */
class DorriLioHistoryDetailActivity : DorriLioHistoryDetailActivityBase<ActivityLtTestHistoryDetailBinding>() {

    private val viewModel: DorriLioHistoryDetailViewModel by viewModels()

    /** The shown result, once loaded. */
    var detail: ResDorriLioHistoryDetailModel? = null
    val historyDetail: ResDorriLioHistoryDetailModel? get() = detail

    /** The SmO2 chart points, labelled 1, 2, 3... as the x axis shows them. */
    var smo2Points = ArrayList<ListHeartRateElement>()

    var isLactateInfoExpanded = false

    override fun createBinding(inflater: LayoutInflater) = ActivityLtTestHistoryDetailBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.header.titleText.text = getText(R.string.title_lt_test_history_detail)
        binding.header.backButton.setOnClick { finish() }
        binding.icon.setOnClick(LactateInfoToggleAction(this))
        binding.actionButton.setOnClick(ActivityCallback(this))
        binding.lcDorriLioOutdoorResult.run {
            initChart()
            setNoDataText("")
            axisLeft.setDrawGridLines(false)
            axisRight.isEnabled = true
            axisRight.axisMinimum = 0f
            xAxis.setDrawGridLines(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.granularity = 1f
            xAxis.spaceMin = 0.3f
            xAxis.spaceMax = 0.3f
            xAxis.textColor = getColorCompat(R.color.colorTextPrimary)
            axisLeft.textColor = getColorCompat(R.color.colorTextPrimary)
            axisRight.textColor = getColorCompat(R.color.colorTextPrimary)
        }
        observe(viewModel.detailResult, DorriLioHistoryResultHandler(this))
        observeFailure(viewModel.failure, HistoryDetailFailureHandler(this))
        showProgress(false)
        val id = intent.getLongExtra("lt_test_id", -1L)
        val localId = intent.getStringExtra("lt_test_id_local")
        if (id > 0) {
            viewModel.loadDetail(id)
        } else if (!localId.isNullOrEmpty()) {
            viewModel.loadLocalDetail(localId)
        } else {
            hideProgress()
        }
    }

    /** The action button: the exercise purposes for this result. */
    fun performAction() {
        HistoryDetailLauncher(this).invoke()
    }

    /** x-axis labels: the name of the SmO2 point at each index, empty past the last one. */
    inner class InnerFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.toInt()
            return if (index in smo2Points.indices) smo2Points[index].key else ""
        }
    }
}
