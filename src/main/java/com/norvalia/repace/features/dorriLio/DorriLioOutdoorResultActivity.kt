/*
 * Shows the outcome of an outdoor lactate-threshold test passed in through the launching intent:
 * summary figures, a per-stage list, the route on a map, and a chart of lactate and SmO2 scores by
 * point index. createBinding looks up the layout's views and builds the binding, which onCreate
 * fills from the DorriLioResultUI extra. onCreate keeps that model in resultData so the axis label
 * formatter, the retry dialog and the share screen can read it later. The view model's two
 * observed streams are handled by outside handler classes, network-type failures get a dialog that
 * can call syncData again, and system back is ignored.
 */
package com.norvalia.repace.features.dorriLio

import androidx.activity.viewModels
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityDorriLioOutdoorResultBinding
import app.binding.HeaderBinding
import app.dorriLio.ui.LactateInfoToggle
import app.dorriLio.ui.DorriLioOutdoorResultActivityBase
import app.dorriLio.ui.DorriLioOutdoorResultHandler
import app.dorriLio.ui.OpenPrescriptionAction
import app.dorriLio.ui.OutdoorResultFailureHandler
import app.dorriLio.ui.OutdoorResultRetryAction
import app.dorriLio.ui.OutdoorResultSyncAction
import app.dorriLio.ui.SyncResultAction
import com.norvalia.repace.core.exception.Failure.NetworkFailure as ConnectionFailure
import app.network.error.ServerNotFound
import adapters.DorriLioPerformanceAdapter
import charts.formatDecimal
import charts.initChart
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.CustomMapView
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import com.norvalia.repace.core.exception.Failure
import extensions.getColorCompat
import util.setDistanceText
import views.setOnClick
import fitness.setValueText
import fitness.setVisibleIf
import java.util.Locale
import app.base.BaseActivity
import extensions.observe
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class DorriLioOutdoorResultActivity : DorriLioOutdoorResultActivityBase() {
    /**
     * Scoped to this activity by the viewModels delegate; the retry dialog calls syncData on it,
     * and onCreate observes its saveResultView and uploadErrorView.
     */
    val viewModel: DorriLioResultViewModel by viewModels()
    /**
     * Starts as an empty default and is replaced in onCreate only when the intent carries a
     * DorriLioResultUI; the label formatter, retry dialog and openShareResult all read it, so
     * until then they see the empty default.
     */
    var resultData = DorriLioResultUI()

    /**
     * An inner class so it reads the activity's current resultData each time the chart asks for a
     * label, not a list captured when the formatter was made.
     */
    inner class SmO2LabelFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase): String? {
            // X values are entry indices, so 0 maps to the first SmO2 item's name; an index at or
            // past the list size, such as 3 with three items, gets an empty label.
            if (value.toInt() < this@DorriLioOutdoorResultActivity.resultData.listSmo2.size)
                return this@DorriLioOutdoorResultActivity.resultData.listSmo2[value.toInt()].name
            return ""
        }
    }

    /**
     * Looks up each required view by ID and throws with the resource name on the first one that is
     * absent, so a layout mismatch fails here rather than later on a null view.
     */
    override fun createBinding(layoutInflater: LayoutInflater): ActivityDorriLioOutdoorResultBinding {
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // must be one.
        val view = layoutInflater.inflate(R.layout.activity_lt_test_outdoor_result, null, false)

        // Fails on the first view the inflated layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnExercisePrescription = ViewBindings.findChildViewById<View>(view, R.id.btnExercisePrescription) as Button?
            ?: missingView(R.id.btnExercisePrescription)
        val btnSyncResult = ViewBindings.findChildViewById<View>(view, R.id.btnSyncResult) as TextView?
            ?: missingView(R.id.btnSyncResult)
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header) as View?
            ?: missingView(R.id.header)
        // The header is an included layout bound through its own binding class, which is how
        // onCreate reaches its title, back arrow and next button.
        val header = HeaderBinding.bind(headerView)
        val id4mmol = ViewBindings.findChildViewById<View>(view, R.id.id_4mmol) as TextView?
            ?: missingView(R.id.id_4mmol)
        val idAvgSmo2 = ViewBindings.findChildViewById<View>(view, R.id.id_avg_smo2) as TextView?
            ?: missingView(R.id.id_avg_smo2)
        val idMaxSmo2 = ViewBindings.findChildViewById<View>(view, R.id.id_max_smo2) as TextView?
            ?: missingView(R.id.id_max_smo2)
        val idMaxSpeed = ViewBindings.findChildViewById<View>(view, R.id.id_max_speed) as TextView?
            ?: missingView(R.id.id_max_speed)
        val idMinSmo2 = ViewBindings.findChildViewById<View>(view, R.id.id_min_smo2) as TextView?
            ?: missingView(R.id.id_min_smo2)
        val idTimeResult = ViewBindings.findChildViewById<View>(view, R.id.id_time_result) as TextView?
            ?: missingView(R.id.id_time_result)
        val idTotalDistance = ViewBindings.findChildViewById<View>(view, R.id.id_total_distance) as TextView?
            ?: missingView(R.id.id_total_distance)
        val idTotalDuration = ViewBindings.findChildViewById<View>(view, R.id.id_total_duration) as TextView?
            ?: missingView(R.id.id_total_duration)
        val idTotalStage = ViewBindings.findChildViewById<View>(view, R.id.id_total_stage) as TextView?
            ?: missingView(R.id.id_total_stage)
        val imvHelpCircle = ViewBindings.findChildViewById<View>(view, R.id.imvHelpCircle) as ImageView?
            ?: missingView(R.id.imvHelpCircle)
        val lcDorriLioOutdoorResult = ViewBindings.findChildViewById<View>(view, R.id.lcDorriLioOutdoorResult) as LineChart?
            ?: missingView(R.id.lcDorriLioOutdoorResult)
        val mapView = ViewBindings.findChildViewById<View>(view, R.id.mapView) as CustomMapView?
            ?: missingView(R.id.mapView)
        val onsetText = ViewBindings.findChildViewById<View>(view, R.id.onset_text) as TextView?
            ?: missingView(R.id.onset_text)
        val rcvListDorriLioPerformance = ViewBindings.findChildViewById<View>(view, R.id.rcvListDorriLioPerformance) as RecyclerView?
            ?: missingView(R.id.rcvListDorriLioPerformance)
        val tvLactateThresholdInfoMore = ViewBindings.findChildViewById<View>(view, R.id.tvLactateThresholdInfoMore) as TextView?
            ?: missingView(R.id.tvLactateThresholdInfoMore)
        // Looked up only so inflation fails if the view is absent; this view and the unit views
        // below are not passed into the binding.
        ViewBindings.findChildViewById<View>(view, R.id.tvMaxSpeed) as TextView? ?: missingView(R.id.tvMaxSpeed)
        val tvPaceOutdoor = ViewBindings.findChildViewById<View>(view, R.id.tvPace_outdoor) as TextView?
            ?: missingView(R.id.tvPace_outdoor)
        ViewBindings.findChildViewById<View>(view, R.id.unit4mmol) as UnitMeasureTextView? ?: missingView(R.id.unit4mmol)
        ViewBindings.findChildViewById<View>(view, R.id.unitAvgHeartrate) as TextView? ?: missingView(R.id.unitAvgHeartrate)
        ViewBindings.findChildViewById<View>(view, R.id.unitAvgSmO2) as TextView? ?: missingView(R.id.unitAvgSmO2)
        ViewBindings.findChildViewById<View>(view, R.id.unitHeartrateAtLactate) as TextView? ?: missingView(R.id.unitHeartrateAtLactate)
        ViewBindings.findChildViewById<View>(view, R.id.unitHeartrateAtTheFirstOnset) as TextView?
            ?: missingView(R.id.unitHeartrateAtTheFirstOnset)
        ViewBindings.findChildViewById<View>(view, R.id.unitLastStage) as TextView? ?: missingView(R.id.unitLastStage)
        ViewBindings.findChildViewById<View>(view, R.id.unitMaxHeartrate) as TextView? ?: missingView(R.id.unitMaxHeartrate)
        ViewBindings.findChildViewById<View>(view, R.id.unitMaxSmO2) as TextView? ?: missingView(R.id.unitMaxSmO2)
        ViewBindings.findChildViewById<View>(view, R.id.unitMaxSpeed) as UnitMeasureTextView? ?: missingView(R.id.unitMaxSpeed)
        ViewBindings.findChildViewById<View>(view, R.id.unitMinHeartrate) as TextView? ?: missingView(R.id.unitMinHeartrate)
        ViewBindings.findChildViewById<View>(view, R.id.unitMinSmO2) as TextView? ?: missingView(R.id.unitMinSmO2)
        ViewBindings.findChildViewById<View>(view, R.id.unitOnset) as UnitMeasureTextView? ?: missingView(R.id.unitOnset)
        ViewBindings.findChildViewById<View>(view, R.id.unitTotalDistance) as UnitMeasureTextView? ?: missingView(R.id.unitTotalDistance)
        ViewBindings.findChildViewById<View>(view, R.id.unitTotalDuration) as TextView? ?: missingView(R.id.unitTotalDuration)

        // Arguments are positional, so their order must match the binding's constructor.
        return ActivityDorriLioOutdoorResultBinding(
            view as LinearLayout,
            btnExercisePrescription,
            btnSyncResult,
            header,
            id4mmol,
            idAvgSmo2,
            idMaxSmo2,
            idMaxSpeed,
            idMinSmo2,
            idTimeResult,
            idTotalDistance,
            idTotalDuration,
            idTotalStage,
            imvHelpCircle,
            lcDorriLioOutdoorResult,
            mapView,
            onsetText,
            rcvListDorriLioPerformance,
            tvLactateThresholdInfoMore,
            tvPaceOutdoor
        )
    }

    /**
     * Only server-not-found and network failures, the latter imported under the ConnectionFailure
     * alias, get the retry dialog; any other failure goes to the base handling.
     */
    override fun onApiError(failure: Failure) {
        if (failure is ServerNotFound || failure is ConnectionFailure) {
            hideProgress()
            // The OK label sits on the cancel button and Retry on the confirm button, so
            // onOkAction is the retry path.
            showMessageDialog(
                titleText = this.getString(R.string.title_dialog_data_result_upload_failed),
                contentText = this.getString(R.string.content_dialog_data_lt_result_upload_failed),
                cancelLabel = this.getString(R.string.btn_ok),
                okLabel = this.getString(R.string.btn_retry),
                onOkAction = {
                    if (resultData.isShouldSyncResult) {
                        // Retry sends again only while the result is still marked for syncing;
                        // otherwise no request is made.
                        showProgress(false)
                        viewModel.syncData(resultData)
                    }
                },
                showCancel = true
            )
        } else {
            super.onApiError(failure)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityDorriLioOutdoorResultBinding).run {
            header.tvNameActivity.setText(getText(R.string.title_lt_test_result))
            // Shows the current date, not one taken from the result, formatted with the English
            // locale so month names do not follow the device language.
            idTimeResult.setText(BaseActivity.formatDate(BaseActivity.currentDate(), "MMM dd, yyyy", Locale.ENGLISH))
            header.imvBack.apply {
                // Hidden until the result is read; later in onCreate it is shown again only if the
                // result still needs syncing.
                visibility = View.INVISIBLE
                setOnClick(OutdoorResultSyncAction(this@DorriLioOutdoorResultActivity))
            }
            btnExercisePrescription.setOnClick(OpenPrescriptionAction(this@DorriLioOutdoorResultActivity))
            header.tvNext.setOnClick(OutdoorResultRetryAction(this@DorriLioOutdoorResultActivity))
            imvHelpCircle.setOnClick(LactateInfoToggle(this@DorriLioOutdoorResultActivity))
            btnSyncResult.setOnClick(SyncResultAction(this@DorriLioOutdoorResultActivity))
            lcDorriLioOutdoorResult.run {
                // Run first so the settings below take precedence over anything it sets on the
                // same properties.
                initChart()
                axisLeft.setDrawGridLines(false)
                setNoDataText("")
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                // The right axis carries the lactate line; the left axis, the default dependency
                // for a LineDataSet, carries SmO2.
                axisRight.isEnabled = true
                xAxis.spaceMin = 0.3f
                xAxis.spaceMax = 0.3f
                legend.isEnabled = false
                description.isEnabled = false
                animateY(1000)

                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.valueFormatter = SmO2LabelFormatter()
                xAxis.setDrawLabels(true)
                // Granularity 1 keeps labels on whole indices, which is what SmO2LabelFormatter
                // expects.
                xAxis.setGranularity(1.0f)

                xAxis.textColor = resources.getColor(R.color.colorTextPrimary)
                xAxis.axisLineColor = resources.getColor(R.color.colorTextPrimary)
                axisLeft.textColor = resources.getColor(R.color.colorTextPrimary)
                // The lactate scale starts at zero; its top is set from the data later in
                // onCreate.
                axisRight.setAxisMinimum(0f)
                axisRight.textColor = resources.getColor(R.color.colorTextPrimary)
            }

        }
        viewModel.run {
            // Each handler receives the activity so it can act on this screen when its stream
            // emits.
            observe(saveResultView, DorriLioOutdoorResultHandler(this@DorriLioOutdoorResultActivity))
            observe(uploadErrorView, OutdoorResultFailureHandler(this@DorriLioOutdoorResultActivity))
        }
        // If the extra is missing or of another type, resultData stays a default DorriLioResultUI
        // and none of the result views or the chart are filled.
        val data = intent.getSerializableExtra("UI_MODEL_KEY")
        if (data is DorriLioResultUI) {
            // Stored before the chart is filled so the axis formatter labels from the same SmO2
            // list that the entries are built from.
            resultData = data
            (binding as ActivityDorriLioOutdoorResultBinding).run {
                data.run {
                    // The back arrow and sync button appear only for a result not yet sent; the
                    // prescription button is enabled only once uploaded.
                    header.imvBack.visibility = if (isShouldSyncResult) View.VISIBLE else View.INVISIBLE
                    btnExercisePrescription.isEnabled = isUploaded
                    btnSyncResult.setVisibleIf(isShouldSyncResult)
                    idTotalStage.text = lastStage.toString()
                    // The adapter receives the same unit as the summary fields below.
                    val dorriLioPerformanceAdapter = DorriLioPerformanceAdapter(listDorriLioPerformance, unit)
                    rcvListDorriLioPerformance.apply {
                        // Nested scrolling is off so the list does not scroll independently of its
                        // parent.
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(context)
                        adapter = dorriLioPerformanceAdapter
                    }
                    idTotalDuration.text = totalDurationStages.toString()
                    idTotalDistance.setDistanceText(totalDistance, unit)
                    idMaxSpeed.setValueText(maxSpeed, unit)
                    idMinSmo2.text = formatDecimal(minSmo2)
                    idMaxSmo2.text = formatDecimal(maxSmo2)
                    idAvgSmo2.text = formatDecimal(avgSmo2)
                    onsetText.setValueText(onSet, unit)
                    id4mmol.setValueText(threshold, unit)
                    tvPaceOutdoor.text = paceTimeFormatter

                    val listLactateEntries = mutableListOf<Entry>()
                    val listSmo2Entries = mutableListOf<Entry>()

                    // Each point's x is its position in the list and y its score, so both lines
                    // share index-based x values: lactate point 2 and SmO2 point 2 sit on the same
                    // vertical.
                    for (i in lactateList.indices) {
                        val item = lactateList[i]
                        listLactateEntries.add(Entry(i.toFloat(), item.score.toFloat()))
                    }

                    for (i in listSmo2.indices) {
                        val item = listSmo2[i]
                        listSmo2Entries.add(Entry(i.toFloat(), item.score.toFloat()))
                    }
                    // Axis bounds leave a 10% margin around the plotted values
                    lcDorriLioOutdoorResult.axisRight.setLabelCount(6, true)
                    // An empty list yields null and leaves the axis maximum as it was; a top
                    // lactate score of 4.0 sets the maximum to 4.4.
                    lactateList.maxOfOrNull { it.score.toFloat() }?.run {
                        lcDorriLioOutdoorResult.axisRight.setAxisMaximum(this + (this * .1f))
                    }
                    // Forcing six labels spaces them evenly from the axis minimum to maximum, so
                    // they need not fall on round numbers.
                    lcDorriLioOutdoorResult.axisLeft.setLabelCount(6, true)
                    // A highest SmO2 score of 80 sets the left maximum to 88.
                    listSmo2.maxOfOrNull { it.score.toFloat() }?.run {
                        lcDorriLioOutdoorResult.axisLeft.setAxisMaximum(this + (this * .1f))
                    }
                    // A lowest SmO2 score of 50 sets the left minimum to 45, 10% below it.
                    listSmo2.minOfOrNull { it.score.toFloat() }?.run {
                        lcDorriLioOutdoorResult.axisLeft.setAxisMinimum(this - (this * .1f))
                    }
                    // One x label slot per SmO2 point, each named by SmO2LabelFormatter.
                    lcDorriLioOutdoorResult.xAxis.setLabelCount(resultData.listSmo2.size)
                    // A single entry forms no line segment, so circles are turned on only then,
                    // keeping a lone point visible.
                    val showCircleLactate = listLactateEntries.size == 1
                    val showCircleSmO2 = listSmo2Entries.size == 1
                    val dataSetLactate = LineDataSet(listLactateEntries, "").apply {
                        // Plotted against the right axis, whose range was set from the lactate
                        // scores.
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setColor(getColorCompat(R.color.colorLactate))
                        setCircleColor(getColorCompat(R.color.colorLactate))
                        circleHoleColor = getColorCompat(R.color.colorLactate)
                        // Transparent value text keeps the per-point score numbers from showing on
                        // the chart.
                        setValueTextColor(getColorCompat(android.R.color.transparent))
                        setDrawCircles(showCircleLactate)
                    }
                    val dataSetSmO2 = LineDataSet(listSmo2Entries, "").apply {
                        setColor(getColorCompat(R.color.colorTextHit))
                        setValueTextColor(getColorCompat(android.R.color.transparent))
                        setCircleColor(getColorCompat(R.color.colorTextHit))
                        circleHoleColor = getColorCompat(R.color.colorTextHit)
                        setDrawCircles(showCircleSmO2)
                    }
                    val dataSets = mutableListOf<ILineDataSet>()
                    dataSets.add(dataSetLactate)
                    dataSets.add(dataSetSmO2)
                    // This shadows the intent extra named data inside this block; from here on
                    // data is the chart data.
                    val data = LineData(dataSets)

                    lcDorriLioOutdoorResult.data = data
                    // Redraws the chart with the new data sets.
                    lcDorriLioOutdoorResult.invalidate()

                    // The recorded route points are handed to the map view together with this
                    // activity.
                    mapView.configMap(listLocation, this@DorriLioOutdoorResultActivity)
                }
            }
        }
    }

    /**
     * Builds a fresh model carrying only stage, speed, distance, onset, threshold and the two
     * score lists; every other field keeps its default in the copy sent to the share screen.
     */
    override fun openShareResult() {
        val data = DorriLioResultUI()
        data.run {
            lastStage = resultData.lastStage
            maxSpeed = resultData.maxSpeed
            totalDistance = resultData.totalDistance
            onSet = resultData.onSet
            threshold = resultData.threshold
            listSmo2 = resultData.listSmo2
            lactateList = resultData.lactateList
        }
        val intent = Intent(this, DorriLioShareResultActivity::class.java).apply {
            // The share screen opens without a transition animation.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        // The strings are taken from the views as shown, so the share screen gets the same
        // formatted values, including the date set in onCreate.
        val bundle = Bundle()
        bundle.run {
            putString("LAST_STAGE", (binding as ActivityDorriLioOutdoorResultBinding).idTotalStage.text.toString())
            putString("MAX_SPEED", (binding as ActivityDorriLioOutdoorResultBinding).idMaxSpeed.text.toString())
            putString("TOTAL_DISTANCE", (binding as ActivityDorriLioOutdoorResultBinding).idTotalDistance.text.toString())
            putString("TOTAL_DURATION", (binding as ActivityDorriLioOutdoorResultBinding).idTotalDuration.text.toString())
            putString("ONSET", (binding as ActivityDorriLioOutdoorResultBinding).onsetText.text.toString())
            putString("THRESHOLD", (binding as ActivityDorriLioOutdoorResultBinding).id4mmol.text.toString())
            putString("DATE_TIME", (binding as ActivityDorriLioOutdoorResultBinding).idTimeResult.text.toString())
        }
        intent.putExtras(bundle)
        // The trimmed model travels under its own key next to the text extras.
        intent.putExtra("LT_TEST_MODEL", data)

        startActivity(intent)
    }

    /**
     * Left empty, so system back does not close this screen; it ends through finish, as syncResult
     * does.
     */
    override fun onBackPressed() {
        //do nothing
    }

    companion object {
        const val INITIAL_INDEX = 0
    }


    var syncPending = false

    /** Whether the lactate-threshold note is open (LactateInfoToggle). */
    var isInfoExpanded = false

    /**
     * The back arrow, shown while the result is still unsent: leaves the screen; the result stays
     * stored on the device and can be sent later from the LT history.
     */
    fun syncResult() {
        finish()
    }
}
