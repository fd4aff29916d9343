/*
 * Shows a treadmill test result as a screen to be shared. onCreate reads text figures and a
 * serialized result from the intent extras, fills the text views, and plots lactate on the right
 * axis and SmO2 on the left axis of one line chart. It then measures the usable window and posts
 * two delayed main-thread tasks: at 50 ms ContentHeightRunnable may replace the stored height with
 * the laid-out content height, and at 200 ms a ShareRunnable receives the binding, that height and
 * the width. The height lives in one Ref.IntRef, so both tasks share the same value. After
 * shareLaunched becomes true, a pause followed by a resume closes the screen half a second later.
 */
package com.norvalia.repace.features.dorriLio

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.binding.ShareBinding
import androidx.viewbinding.ViewBindings
import charts.initChart
import ui.BindingActivity
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.model.SmO2ChartModel
import database.AppPreferences
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.share.ShareRunnable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class DorriLioShareResultActivity : BindingActivity<ShareBinding>() {

    /**
     * Starts as an empty result and is replaced only when the LT_TEST_MODEL extra is present.
     */
    private var dorriLioResult: DorriLioResultUI = DorriLioResultUI()
    /**
     * Holds one label per SmO2 point, named "1" to "n", and SmO2AxisFormatter reads it. It stays
     * empty when there are no SmO2 points, so every x label is then blank.
     */
    private var smo2ChartLabels: ArrayList<SmO2ChartModel> = arrayListOf()
    /**
     * Written only through shareLaunched and read in onPause.
     */
    private var isChartVisible: Boolean = false
    /**
     * Set in onPause and checked in onResume, where it schedules finish().
     */
    private var pendingResumeAnimation: Boolean = false

    companion object {
        const val DEFAULT_INT = 0
        @JvmField
        val unusedZero = DEFAULT_INT
    }

    /** Set by ShareRunnable once the share chooser is open; the screen then closes on return. */
    var shareLaunched: Boolean
        get() = isChartVisible
        set(value) {
            // The shareLaunched property has no storage of its own, so writing it changes the flag
            // that onPause tests.
            isChartVisible = value
        }

    /**
     * The image covers the whole result: once laid out, the height to capture becomes the
     * content's own height when it is known.
     */
    class ContentHeightRunnable(private val binding: ShareBinding, private val height: Ref.IntRef) : Runnable {
        override fun run() {
            // Before layout the LinearLayout reports 0, so the window height already stored stays
            // as the fallback instead of being overwritten with zero.
            if (binding.linearLayout.height > 0) height.element = binding.linearLayout.height
        }
    }

    // Looks up every required view and fails with the resource name of the first one missing.
    override fun inflateBinding(inflater: LayoutInflater): ShareBinding {
        // Inflated without a parent because the binding root is the inflated view itself.
        val view = inflater.inflate(R.layout.activity_lt_test_share_result, null, false)
        // missingId is advanced before each lookup, so when a lookup fails it already names the
        // view that was not found.
        var missingId = R.id.imvHelpCircle
        // return@lookup leaves only this lambda. Control then falls through to the throw below,
        // and only a complete lookup reaches the return of a binding.
        run lookup@{
            // Some views are only checked for presence and are not passed into ShareBinding, for
            // example imvHelpCircle, tvTitle and the unit views.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imvHelpCircle) == null) return@lookup
            missingId = R.id.lcDorriLioTreadmillResult
            val chart = ViewBindings.findChildViewById<LineChart>(view, R.id.lcDorriLioTreadmillResult) ?: return@lookup
            missingId = R.id.linearLayout
            val layout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) ?: return@lookup
            missingId = R.id.tv4mmol
            val tv4mmol = ViewBindings.findChildViewById<TextView>(view, R.id.tv4mmol) ?: return@lookup
            missingId = R.id.tvLactateThresholdInfoMore
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvLactateThresholdInfoMore) == null) return@lookup
            missingId = R.id.tvLastStage
            val tvLastStage = ViewBindings.findChildViewById<TextView>(view, R.id.tvLastStage) ?: return@lookup
            missingId = R.id.tvMaxSpeed
            val tvMaxSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.tvMaxSpeed) ?: return@lookup
            missingId = R.id.tvOnset
            val tvOnset = ViewBindings.findChildViewById<TextView>(view, R.id.tvOnset) ?: return@lookup
            missingId = R.id.tvTimeResult
            val tvTimeResult = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimeResult) ?: return@lookup
            missingId = R.id.tvTitle
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) == null) return@lookup
            missingId = R.id.tvTotalDistance
            val tvTotalDistance = ViewBindings.findChildViewById<TextView>(view, R.id.tvTotalDistance) ?: return@lookup
            missingId = R.id.tvTotalDuration
            val tvTotalDuration = ViewBindings.findChildViewById<TextView>(view, R.id.tvTotalDuration) ?: return@lookup
            missingId = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById<TextView>(view, R.id.tvUserName) ?: return@lookup
            missingId = R.id.unit4mmol
            if (ViewBindings.findChildViewById<UnitMeasureTextView>(view, R.id.unit4mmol) == null) return@lookup
            missingId = R.id.unitLastStage
            if (ViewBindings.findChildViewById<TextView>(view, R.id.unitLastStage) == null) return@lookup
            missingId = R.id.unitMaxSpeed
            if (ViewBindings.findChildViewById<UnitMeasureTextView>(view, R.id.unitMaxSpeed) == null) return@lookup
            missingId = R.id.unitOnset
            if (ViewBindings.findChildViewById<UnitMeasureTextView>(view, R.id.unitOnset) == null) return@lookup
            missingId = R.id.unitTotalDistance
            if (ViewBindings.findChildViewById<UnitMeasureTextView>(view, R.id.unitTotalDistance) == null) return@lookup
            missingId = R.id.unitTotalDuration
            if (ViewBindings.findChildViewById<TextView>(view, R.id.unitTotalDuration) == null) return@lookup
            // The cast requires the layout root to be a ScrollView; any other root type throws
            // ClassCastException.
            return ShareBinding(
                view as ScrollView, chart, layout, tv4mmol, tvLastStage, tvMaxSpeed, tvOnset,
                tvTimeResult, tvTotalDistance, tvTotalDuration, tvUserName
            )
        }
        // For example, if tvOnset is absent, missingId is R.id.tvOnset and the exception message
        // carries that view's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras the text fields and chart data are skipped, but the user name, chart
        // styling and the share tasks below still run.
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // getString returns null for an absent key, and the matching TextView then shows
            // nothing.
            val lastStage: String? = bundle.getString("LAST_STAGE")
            val maxSpeed: String? = bundle.getString("MAX_SPEED")
            val totalDuration: String? = bundle.getString("TOTAL_DURATION")
            val totalDistance: String? = bundle.getString("TOTAL_DISTANCE")
            val onset: String? = bundle.getString("ONSET")
            val threshold: String? = bundle.getString("THRESHOLD")
            val dateTime: String? = bundle.getString("DATE_TIME")

            val serializableResult: Serializable? =
                intent.getSerializableExtra("LT_TEST_MODEL")

            if (serializableResult != null) {
                // The cast is unchecked apart from the type, so an extra of another type fails
                // here with ClassCastException.
                dorriLioResult = serializableResult as DorriLioResultUI
            }

            if (dorriLioResult.listSmo2.isNotEmpty()) {
                val listSmo2 = arrayListOf<SmO2ChartModel>()
                // Labels are index plus one, so the third SmO2 point gets the label "3".
                listSmo2.addAll(dorriLioResult.listSmo2.mapIndexed { index, smO2ChartModel ->
                    SmO2ChartModel(
                        name = "${index + 1}",
                        score = smO2ChartModel.score
                    )
                })
                smo2ChartLabels = listSmo2
            }

            val valuesSmO2: ArrayList<Entry> = ArrayList()
            val valuesLt: ArrayList<Entry> = ArrayList()
            val listSmo2 = dorriLioResult.listSmo2
            val listLactate = dorriLioResult.lactateList

            // The x value is the list index, so the lactate and SmO2 series line up by position
            // rather than by any time value.
            for (i in listLactate.indices) {
                val model = listLactate[i]
                valuesLt.add(
                    Entry(i.toFloat(), model.score.toFloat())
                )
            }

            // Passing true forces exactly six evenly spaced labels between the axis minimum and
            // maximum.
            binding.lcDorriLioTreadmillResult.axisRight.setLabelCount(6, true)

            // Adds 10% headroom: a highest lactate score of 8.0 gives a right-axis maximum of 8.8.
            // An empty list yields null and leaves the maximum unset.
            listLactate.maxOfOrNull {
                it.score.toFloat()
            }?.let { rightAxisMaxInc ->
                binding.lcDorriLioTreadmillResult.axisRight.setAxisMaximum(rightAxisMaxInc + rightAxisMaxInc * 0.10f)
            }

            binding.lcDorriLioTreadmillResult.axisLeft.setLabelCount(6, true)

            listSmo2.maxOfOrNull {
                it.score.toFloat()
            }?.let { leftAxisMaxInc ->
                binding.lcDorriLioTreadmillResult.axisLeft.setAxisMaximum(leftAxisMaxInc + leftAxisMaxInc * 0.10f)
            }

            // Lowers the left-axis floor by 10%: a lowest SmO2 score of 40 gives a minimum of 36.
            listSmo2.minOfOrNull {
                it.score.toFloat()
            }?.let { leftAxisMinInc ->
                binding.lcDorriLioTreadmillResult.axisLeft.setAxisMinimum(leftAxisMinInc - leftAxisMinInc * 0.10f)
            }

            for (i in listSmo2.indices) {
                val model = listSmo2[i]
                valuesSmO2.add(
                    Entry(i.toFloat(), model.score.toFloat())
                )
            }

            // A series with one point draws no line, so circles are turned on only in that case to
            // keep the point visible.
            val singleDotSmo2 = valuesSmO2.size == 1
            val singleDotLt = valuesLt.size == 1

            val lineDataSet1 = LineDataSet(valuesLt, "")
            lineDataSet1.axisDependency = YAxis.AxisDependency.RIGHT
            lineDataSet1.setColor(ContextCompat.getColor(this, R.color.colorLactate))
            lineDataSet1.setCircleColor(ContextCompat.getColor(this, R.color.colorLactate))
            lineDataSet1.circleHoleColor = ContextCompat.getColor(this, R.color.colorLactate)
            // A transparent value-text colour hides the per-point numbers while the line stays
            // visible.
            lineDataSet1.setValueTextColor(ContextCompat.getColor(this, android.R.color.transparent))
            lineDataSet1.setDrawCircles(singleDotLt)

            // With no axisDependency set, this SmO2 series stays on MPAndroidChart's default left
            // axis.
            val lineDataSet2 = LineDataSet(valuesSmO2, "")
            lineDataSet2.setColor(ContextCompat.getColor(this, R.color.colorTextHit))
            lineDataSet2.setValueTextColor(ContextCompat.getColor(this, android.R.color.transparent))
            lineDataSet2.setCircleColor(ContextCompat.getColor(this, R.color.colorTextHit))
            lineDataSet2.circleHoleColor = ContextCompat.getColor(this, R.color.colorTextHit)
            lineDataSet2.setDrawCircles(singleDotSmo2)

            val dataSets = arrayListOf<ILineDataSet>()
            dataSets.add(lineDataSet1)
            dataSets.add(lineDataSet2)

            val lineData = LineData(dataSets)
            binding.lcDorriLioTreadmillResult.data = lineData
            binding.lcDorriLioTreadmillResult.invalidate()

            with(binding) {
                tvTimeResult.text = dateTime
                tvLastStage.text = lastStage
                tvMaxSpeed.text = maxSpeed
                tvTotalDuration.text = totalDuration
                tvTotalDistance.text = totalDistance
                tvOnset.text = onset
                tv4mmol.text = threshold
            }
        }

        // The nickname is set whether or not extras were present.
        val name = AppPreferences.getUserInfo().nickname
        binding.tvUserName.text = name

        // The styling below is applied after initChart, on the same chart that already holds the
        // data.
        binding.lcDorriLioTreadmillResult.initChart()
        binding.lcDorriLioTreadmillResult.apply {
            axisLeft.setDrawGridLines(false)
            setNoDataText("")

            val xAxis = xAxis
            val yAxisLeft = axisLeft
            val yAxisRight = axisRight

            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            axisRight.isEnabled = true
            // Pads 0.3 of an x unit on each side, so the first and last points do not sit on the
            // chart edge.
            xAxis.spaceMin = 0.3f
            xAxis.spaceMax = 0.3f

            legend.isEnabled = false
            description.isEnabled = false
            animateY(0)

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.valueFormatter = SmO2AxisFormatter()
            xAxis.setDrawLabels(true)
            // A granularity of 1 keeps x labels on whole index values, which SmO2AxisFormatter
            // maps to list positions.
            xAxis.setGranularity(1f)
            xAxis.textColor = this@DorriLioShareResultActivity.resources.getColor(R.color.colorTextPrimary)
            xAxis.axisLineColor = this@DorriLioShareResultActivity.resources.getColor(R.color.colorTextPrimary)
            // y-axis
            yAxisLeft.textColor = this@DorriLioShareResultActivity.resources.getColor(R.color.colorTextPrimary)

            // right axis - Lactate
            yAxisRight.setAxisMinimum(0f)
            yAxisRight.textColor = this@DorriLioShareResultActivity.resources.getColor(R.color.colorTextPrimary)
        }

        // The width excludes the left and right system-bar insets on API 30 and later. Older
        // versions use the raw DisplayMetrics width.
        val screenWidth: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            screenWidth = metrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenWidth = displayMetrics.widthPixels
        }
        // Held in an IntRef so that ContentHeightRunnable can replace the value inside the same
        // object that ShareRunnable is given.
        val screenHeight = Ref.IntRef()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            // The height removes the top and bottom system-bar insets, for example the status and
            // navigation bars.
            screenHeight.element = metrics.bounds.height() - insets.bottom - insets.top
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenHeight.element = displayMetrics.heightPixels
        }

        // The 50 ms delay gives the layout a chance to measure before the content height is read.
        Handler(Looper.getMainLooper()).postDelayed(
            ContentHeightRunnable(binding, screenHeight), 50
        )
        // Both tasks go to the main looper, and this one is due 150 ms later, so the
        // content-height task has already run by then.
        Handler(Looper.getMainLooper()).postDelayed(
            ShareRunnable(
                this, binding, screenHeight, screenWidth, 2
            ), 200
        )
    }

    override fun onPause() {
        super.onPause()
        // The flag is recorded only after shareLaunched has been set to true. A pause before that
        // leaves the screen open on return.
        if (isChartVisible) {
            pendingResumeAnimation = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning after such a pause closes the screen after 500 ms.
        if (pendingResumeAnimation) {
            val handler = Handler(Looper.getMainLooper())
            // The finish() call is posted rather than made directly, so the resumed screen stays
            // visible for the delay.
            handler.postDelayed({ finish() }, 500)
        }
    }

    inner class SmO2AxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // toInt truncates toward zero, so an axis value of 2.0 maps to index 2 and returns the
            // label "3".
            val indexInt = value.toInt()
            // Indices at or beyond the label count get an empty label, which also covers the case
            // where no SmO2 points exist.
            return if (indexInt < smo2ChartLabels.size) smo2ChartLabels[indexInt].name else ""
        }
    }
}
