/*
 * Shows one finished exercise result. onCreate binds the layout to two view models, styles two
 * line charts, then loads the result by numeric id or by UUID from the intent, and closes at once
 * if neither is given. Results, detail updates and failures arrive through LiveData observers
 * whose handler objects receive this activity, so they share its public fields such as
 * exerciseResultInfo and the SmO2 point lists. The share, sync and example-dialog buttons act only
 * once exerciseResultInfo is set. Server errors from loading and from uploading both reach
 * onApiError, whose retry runs the sync again.
 */
package com.norvalia.repace.features.exercise

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import chart.ChartUtils
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultInfo
import com.norvalia.repace.model.SmO2ChartModel
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import app.binding.ExerciseDetailBinding
import dialogs.showMessageDialogDefaults
import extensions.getColorCompat
import com.norvalia.repace.core.exception.Failure
import chart.TimeAxisFormatter
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch
import logging.Logger
import app.network.error.ServerError
import app.network.error.ServerForbidden
import app.chart.render.IntensityLineRenderer
import rxexercise.RxTimeAxisFormatter
import app.exercise.ui.HiltActivity
import app.exercise.ui.ResultExampleDialog
import app.exercise.ui.ExerciseResultCheckListener
import app.exercise.ui.ExerciseResultHandler2
import app.exercise.ui.ResultUiUpdater
import app.exercise.ui.PostExerciseResultHandler
import extensions.observe
import extensions.observeEvent
import extensions.observeFailure
import views.setVisible
import views.setOnClick
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class ExerciseResultActivity : HiltActivity<ExerciseDetailBinding>() {

    override fun createBinding(inflater: LayoutInflater): ExerciseDetailBinding =
        ExerciseDetailBinding.inflate(inflater)

    /**
     * Loads the result and its detail; buildResultModel reads detail.value for the workout length,
     * so it must be called after the detail has arrived or it sees zero minutes.
     */
    val detailViewModel by viewModels<ExerciseDetailViewModel>()

    private val resultViewModel by viewModels<ExerciseResultViewModel>()

    /**
     * Read by buildResultModel: its size decides whether an Rx result has too few SmO2 points, and
     * both axis formatters receive the list itself.
     */
    val smO2ChartModels = ArrayList<SmO2ChartModel>()

    /** The SmO2 points of the result being shown, before sorting into smO2ChartModels. */
    val pendingSmO2ChartModels = ArrayList<SmO2ChartModel>()

    /**
     * Set once in onCreate from the intent; controls both the primary button's visibility and
     * whether back closes the screen.
     */
    var isFromExerciseHistory = false

    /**
     * Stays null until set from outside onCreate; while null, sharing, syncing and the three
     * example buttons do nothing.
     */
    var exerciseResultInfo: ExerciseResultInfo? = null

    /**
     * Toggled by the SmO2 check box and passed to the share screen as IS_SHOW_SMO2, so it starts
     * checked-on unless the box changes it.
     */
    var showSmO2 = true

    /**
     * Same role for the heart-rate check box, passed on as IS_SHOW_HEART_RATE.
     */
    var showHeartRate = true

    private val heartRateChartModels = ArrayList<SmO2ChartModel>()

    /**
     * Handles failures from both view models: the detail view model's failure stream and the
     * result view model's upload errors both route here.
     */
    override fun onApiError(error: Failure) {
        when (error) {
            is ServerError, is ServerForbidden -> {

                // Clears the progress started before the load or sync, so the dialog is not shown
                // under it.
                hideProgress()

                // Retry sits on the negative button and re-enters syncResultIfNeeded, so it does
                // nothing when exerciseResultInfo is null or no sync is needed, even if the
                // failure came from loading.
                showMessageDialogDefaults(
                    title = getString(R.string.title_dialog_data_result_upload_failed),
                    message = getString(R.string.content_dialog_data_ex_result_upload_failed),
                    buttonPositiveText = getString(R.string.btn_ok),
                    buttonNegativeText = getString(R.string.btn_retry),
                    actionListenerNegative = { syncResultIfNeeded() },
                )
            }
            else -> super.onApiError(error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extra reads as false.
        isFromExerciseHistory = intent.getBooleanExtra("IS_FROM_EXERCISE_HISTORY", false)

        (binding as ExerciseDetailBinding).let {
            it.resultViewModel = resultViewModel
            it.viewModel = detailViewModel
            // Lets LiveData used in the layout's binding expressions update while this activity is
            // active.
            it.lifecycleOwner = this
            it.contentInclude.also { layout ->

                layout.primaryButton.setVisible(isFromExerciseHistory)

                layout.secondaryButton.setOnClick {
                    openShareScreen()
                }

                // Goes through onBackPressed so it follows the history rule; since the button is
                // only visible when opened from history, it always closes the screen.
                layout.primaryButton.setOnClick {
                    onBackPressed()
                }

                // Manual sync; only uploads when the result reports it still needs syncing.
                layout.extraView.setOnClick {
                    syncResultIfNeeded()
                }
            }

            // Closes the screen whatever isFromExerciseHistory is, unlike back.
            it.saveButton.setOnClick {
                finishWithoutAnimation()
            }

            // The flag is read when the share screen opens; the box also draws the average line.
            it.soundCheck.setOnCheckedChangeListener { _, isChecked ->
                showSmO2 = isChecked
                // A new listener is built on each toggle with index 0 for this box and 1 for the
                // heart-rate box, and receives a null button view.
                ExerciseResultCheckListener(this, 0).onCheckedChanged(null, isChecked)
            }

            it.autoPauseCheck.setOnCheckedChangeListener { _, isChecked ->
                showHeartRate = isChecked
                ExerciseResultCheckListener(this, 1).onCheckedChanged(null, isChecked)
            }

            it.lockButton.setOnClick {
                // Lock opens the fat example, share the SmO2 example and play the heart-rate
                // example; each passes the result's type and intensity ids so the dialog can pick
                // its text.
                exerciseResultInfo?.let { info ->
                    showExampleDialog("example_fat", info.typeId.orEmpty(), info.intensityId.orEmpty())
                }
            }

            it.shareButton.setOnClick {
                exerciseResultInfo?.let { info ->
                    showExampleDialog("example_smo2", info.typeId.orEmpty(), info.intensityId.orEmpty())
                }
            }

            it.playButton.setOnClick {
                exerciseResultInfo?.let { info ->
                    showExampleDialog("example_heart_rate", info.typeId.orEmpty(), info.intensityId.orEmpty())
                }
            }

            it.heartRateChart.apply {

                // Shared styling goes first, so the settings below win wherever they touch the
                // same properties.
                ChartUtils.applyStyle(this)

                // An empty no-data text keeps the chart blank until points arrive.
                setNoDataText("")
                legend.isEnabled = false

                description.isEnabled = false

                xAxis.setDrawLabels(true)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM

                // Keeps x-axis labels at least one unit apart so zooming in does not repeat labels
                // at fractional steps.
                xAxis.setGranularity(1f)

                xAxis.axisLineWidth = 2f

                xAxis.textColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                xAxis.axisLineColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                axisRight.isEnabled = false

                axisLeft.textColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                axisLeft.gridColor = this@ExerciseResultActivity.getColorCompat(R.color.chart_x_axis_line_color)

                axisLeft.gridLineWidth = 0.5f

                axisLeft.axisLineWidth = 0.5f

                // Replaces the default line renderer; the animator's update callback redraws the
                // chart on every animation frame.
                setRenderer(
                    IntensityLineRenderer(
                        this@apply.context,
                        this,
                        ChartAnimator { invalidate() },
                        this@apply.viewPortHandler
                    )
                )

                // Redraws once so the new style and renderer show before any data.
                invalidate()
            }

            it.elevationChart.apply {

                ChartUtils.applyStyle(this)

                setNoDataText("")
                legend.isEnabled = false

                description.isEnabled = false

                // The only setting this chart adds over the heart-rate chart: its y range follows
                // the visible points.
                setAutoScaleMinMaxEnabled(true)

                xAxis.setDrawLabels(true)
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.position = XAxis.XAxisPosition.BOTTOM

                xAxis.setGranularity(1f)

                xAxis.axisLineWidth = 2f

                xAxis.textColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                xAxis.axisLineColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                axisRight.isEnabled = false

                axisLeft.textColor = this@ExerciseResultActivity.getColorCompat(R.color.colorTextPrimary)

                axisLeft.axisLineWidth = 0.5f
                axisLeft.gridLineWidth = 0.5f

                axisLeft.gridColor = this@ExerciseResultActivity.getColorCompat(R.color.chart_x_axis_line_color)

                setRenderer(
                    IntensityLineRenderer(
                        this@apply.context,
                        this,
                        ChartAnimator { invalidate() },
                        this@apply.viewPortHandler
                    )
                )

                invalidate()
            }
        }

        detailViewModel.run {

            // Observed as an event, so each result is handled once and not replayed after
            // recreation.
            this@ExerciseResultActivity.observeEvent(resultInfo, ExerciseResultHandler2(this@ExerciseResultActivity))

            this@ExerciseResultActivity.observe(detail, ResultUiUpdater(this@ExerciseResultActivity))

            this@ExerciseResultActivity.observeFailure(failure) { onApiError(it) }
        }

        resultViewModel.run {
            // Upload success and upload errors; the errors go to the same dialog as load failures.
            this@ExerciseResultActivity.observe(resBaseResultView, PostExerciseResultHandler(this@ExerciseResultActivity))
            this@ExerciseResultActivity.observe(uploadErrorView) { onApiError(it) }
        }

        // A missing extras bundle becomes an empty one, so it falls through to the closing branch
        // below.
        var bundle: Bundle? = intent.extras
        if (bundle == null) {
            bundle = Bundle()
        }
        // If both keys are present, the numeric id wins; a stored value that is not a long reads
        // as UNSET_VALUE, 0.
        if (bundle!!.containsKey("ex_result_id")) {
            val exResultId = bundle.getLong("ex_result_id", UNSET_VALUE.toLong())
            val model = detailViewModel
            // The load result comes back through this callback and is handed to the view model,
            // which feeds the observed LiveData above.
            model.getExerciseResult(exResultId, model.viewModelScope) { result ->
                model.onExerciseResultLoaded(result)
            }
            showProgress(false)
        } else if (bundle.containsKey("ex_result_uuid")) {
            val exResultUUid = bundle.getString("ex_result_uuid", "")
            val model = detailViewModel
            Logger.debug("prepareDataResult uuid")
            // Launched in the view model's scope, so the load outlives a configuration change and
            // is cancelled only when the view model is cleared.
            model.viewModelScope.launch {
                model.loadExerciseResult(exResultUUid)
            }
            showProgress(false)
        } else {
            // With neither id the screen has nothing to show and closes immediately.
            finishWithoutAnimation()
        }
    }

    /**
     * Super is never called, so back closes the screen only when opened from history and otherwise
     * does nothing.
     */
    override fun onBackPressed() {
        if (isFromExerciseHistory) {
            if (isFromExerciseHistory) finishWithoutAnimation()
        }
    }

    /**
     * Starts the share screen only when a result is loaded, passing the result plus both check-box
     * flags.
     */
    override fun openShareScreen() {
        exerciseResultInfo?.let {
            Intent(this, RxExerciseShareResultActivity::class.java).also { fIntent ->
                fIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                fIntent.putExtra("data", it)
                fIntent.putExtra("IS_SHOW_SMO2", showSmO2)
                fIntent.putExtra("IS_SHOW_HEART_RATE", showHeartRate)
                startActivity(fIntent)
            }
        }
    }

    /**
     * The return inside let is inline, so it leaves this function; progress is shown before the
     * upload, and onApiError hides it on a server error.
     */
    fun syncResultIfNeeded() {
        exerciseResultInfo?.let {
            if (!it.isShouldSyncResult) return
            showProgress(false)
            val model = resultViewModel
            model.viewModelScope.launch {
                model.syncDataResult(it)
            }
        }
    }

    /**
     * Picks the x-axis formatter. Duration is whole minutes, truncated: 150 seconds gives 2. An Rx
     * low-intensity result with 12 SmO2 points counts as sparse (12 < 20); a high-intensity one
     * with 12 does not (12 >= 5).
     */
    fun buildResultModel(item: ExerciseResultInfo): ValueFormatter {
        val workOutTime = detailViewModel.detail.value?.totalDuration ?: 0L
        val totalMin = workOutTime.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MINUTES)
        // Rx exercises with too few SmO2 samples for their intensity
        val isFreeSmO2 = item.typeId == "rx_exercise"
                && (item.intensityId == "low_intensity" && smO2ChartModels.size < 20
                || item.intensityId == "high_intensity" && smO2ChartModels.size < 5)

        return when {
            // Any type other than free_exercise, Rx or not, gets the Rx formatter with the sparse
            // flag.
            item.typeId == "free_exercise" -> TimeAxisFormatter(totalMin, smO2ChartModels)
            else -> RxTimeAxisFormatter(totalMin, smO2ChartModels, isFreeSmO2)
        }
    }

    /**
     * The raw type and exercise type are stored as title and description first, then a uiState
     * with localized text replaces what the dialog displays.
     */
    fun showExampleDialog(type: String, exerciseType: String, intensity: String) {
        val dialog = ResultExampleDialog()
        dialog.description = exerciseType
        dialog.title = type

        // An unmatched type sets no uiState; the dialog is still shown with only the raw title and
        // description.
        when (type) {
            "example_heart_rate" -> {
                if (exerciseType == "rx_exercise") {
                    // Any intensity other than low_intensity, including an empty one, takes the
                    // high-intensity text.
                    if (intensity == "low_intensity") {
                        dialog.uiState.setValue(
                            ResultExampleDialog.UiState(
                                title = getString(R.string.heart_rate_result_title),
                                description = getString(R.string.heart_rate_low_graph_example_dialog_description),
                                imageView = getDrawable(R.drawable.example_graph_heart_rate)
                            )
                        )
                    } else {
                        dialog.uiState.setValue(
                            ResultExampleDialog.UiState(
                                title = getString(R.string.heart_rate_result_title),
                                description = getString(R.string.heart_rate_high_graph_example_dialog_description),
                                imageView = getDrawable(R.drawable.example_graph_heart_rate)
                            )
                        )
                    }
                } else {
                    // Non-Rx results use the two-paragraph form with no image.
                    dialog.uiState.setValue(
                        ResultExampleDialog.UiState(
                            title = getString(R.string.heart_rate_result_title),
                            description1 = getString(R.string.heart_rate_free_example_dialog_description_1),
                            description2 = getString(R.string.heart_rate_free_example_dialog_description_2),
                            imageView = null
                        )
                    )
                }
            }
            "example_smo2" -> {
                if (exerciseType == "rx_exercise") {
                    if (intensity == "low_intensity") {
                        dialog.uiState.setValue(
                            ResultExampleDialog.UiState(
                                title = getString(R.string.smo2_graph_example_dialog_title),
                                description = getString(R.string.smo2_low_graph_example_dialog_description),
                                imageView = getDrawable(R.drawable.example_graph_low)
                            )
                        )
                    } else {
                        dialog.uiState.setValue(
                            ResultExampleDialog.UiState(
                                title = getString(R.string.smo2_graph_example_dialog_title),
                                description = getString(R.string.smo2_high_graph_example_dialog_description),
                                imageView = getDrawable(R.drawable.example_graph_high)
                            )
                        )
                    }
                } else {
                    dialog.uiState.setValue(
                        ResultExampleDialog.UiState(
                            title = getString(R.string.smo2_graph_example_dialog_title),
                            description1 = getString(R.string.smo2_free_example_dialog_description_1),
                            description2 = getString(R.string.smo2_free_example_dialog_description_2),
                            imageView = null
                        )
                    )
                }
            }
            "example_fat" -> {
                dialog.uiState.setValue(
                    ResultExampleDialog.UiState(
                        title = getString(R.string.fat_ratio_example_dialog_title),
                        description = getString(R.string.fat_ratio_example_dialog_description),
                        imageView = null
                    )
                )
            }
        }

        // Tagged with the dialog class name in the fragment manager.
        dialog.show(supportFragmentManager, ResultExampleDialog::class.java.simpleName)
    }

    /**
     * The line colour of one SmO2 point, by its deviation from intensityBase in percent (the bands
     * of the detail's intensity shares): -5 or above low, -15 or below high, else middle.
     * IntensityLineRenderer picks each segment's fill from these colours.
     */
    fun getSmO2Color(intensityBase: Double, score: Double): Int {
        // Example with base 60: score 58 gives -3.3 (low colour), 54 gives -10 (middle), 50 gives
        // -16.7 (high). Double division does not throw: a base of 0 gives infinity or NaN, and NaN
        // fails both tests and gets the middle colour.
        val deviation = (score - intensityBase) / intensityBase * 100
        return getColorCompat(
            when {
                deviation >= -5 -> R.color.low_line_color
                deviation <= -15 -> R.color.high_line_color
                else -> R.color.middle_line_color
            }
        )
    }

    companion object {
        /**
         * Fallback for ex_result_id when the stored value is not a long.
         */
        const val UNSET_VALUE = 0
    }
}
