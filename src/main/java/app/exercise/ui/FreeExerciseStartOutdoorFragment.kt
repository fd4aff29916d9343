/*
 * Runs the outdoor free-exercise screen. It builds its view binding by checking every required
 * child view, then on view creation restores the four measure toggles, sets up the SmO2 chart and
 * a Mapbox map, wires the header and control buttons, and subscribes to the shared view model's
 * timer, location, SmO2, calorie and heart-rate streams. The location coroutine and the run's tick
 * write the speed, distance and elapsed-time fields, updateSummary copies them into the displayed
 * duration, and applyMeasureType reads them back for each toggle. Start and stop requests pass the
 * duration and measure mode to the same distance coroutine, and announceCompletion speaks at most
 * once per view.
 */
package app.exercise.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding

import fitness.ViewUtils
import database.AppPreferences
import app.databinding.ExerciseHeaderBinding
import app.binding.ExerciseTestBinding
import app.databinding.MeasureLayoutBinding
import app.databinding.Smo2LineChartLayoutBinding
import app.model.MeasureType
import app.view.ViewUtilsKt
import app.viewmodel.callbacks.prepareFreeExerciseDistanceCoroutine
import app.viewmodel.ReceiveStartMeasureDataCoroutine
import app.viewmodel.SaveOrderModelCoroutine
import com.github.mikephil.charting.charts.LineChart
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseTipsView
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel

import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import extensions.observeEvent
import extensions.observeFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.coroutineScope
import java.util.concurrent.TimeUnit
import app.format.LocationPuckSetup
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.locationcomponent.location

class FreeExerciseStartOutdoorFragment : HiltFragmentAlt<ViewBinding>() {

    /**
     * Scoped to the activity, so the same ExerciseTestViewModel instance is shared with the
     * activity's other fragments and outlives this fragment's view.
     */
    val viewModel: ExerciseTestViewModel by activityViewModels()

    /**
     * Passed as the measure type to prepareFreeExerciseDistanceCoroutine on both start and stop,
     * and nothing in this class changes it from 1.
     */
    var measureMode = 1

    var autoResume = true
    /**
     * Set only by updateSummary from elapsedMillis. It feeds the DURATION and PACE toggles and the
     * duration handed over on start and stop.
     */
    var durationMillis: Long = 0L
    var sampleCount = 0

    /**
     * Guards announceCompletion so that the completion speech and the dialog hiding are scheduled
     * once. onViewCreated resets it to false for each new view.
     */
    val completionNotified = AtomicBoolean(false)

    @JvmField // set as fields by the Java location coroutine (OutdoorLocationCoroutine)
    var currentSpeed = 0.0
    /**
     * Read by the DISTANCE and PACE toggles and copied into accumulatedTotal by updateSummary.
     */
    @JvmField
    var distanceMeters = 0.0
    var averageSpeed = 0.0

    /**
     * One listener, tagged 0, is shared by all four measure toggles. The back and stop buttons get
     * their own instances, tagged 1 and 2.
     */
    val clickListener = ExerciseToggleClickListener(this, 0)

    /* What the run's tick (FreeExerciseTimerTickCoroutine) writes as fields and calls. */
    @JvmField
    var elapsedMillis = 0L
    /** The distance so far, which the calories per minute are worked from. */
    @JvmField
    var accumulatedTotal = 0.0
    /**
     * Copied into the inherited sessionCount by updateSummary.
     */
    @JvmField
    var elapsedMinutes = 0
    @JvmField
    var minuteCount = 0

    /** The session's view model, which the tick's steps go to. */
    fun getStatusView(): ExerciseTestViewModel = viewModel

    /** After a tick: the run's time and minutes, and the distance the next tick works from. */
    fun updateSummary() {
        durationMillis = elapsedMillis
        sessionCount = elapsedMinutes
        accumulatedTotal = distanceMeters
    }

    /** After a tick (which runs off the main thread): every toggle refreshes its value. */
    fun refreshView() = launchOnMain { exerciseToggles.forEach { applyMeasureType(it.type) } }

    companion object {

        /**
         * All six types are passed to bindTestData, while at most four are shown at once, one per
         * toggle.
         */
        @JvmField
        val allMeasureTypes: List<MeasureType> = listOf(
            MeasureType.DURATION,
            MeasureType.CURRENT_SPEED,
            MeasureType.DISTANCE,
            MeasureType.BPM,
            MeasureType.PACE,
            MeasureType.CALORIE,
        )

        /** All six types, under the name the measure-state continuation reads. */
        @JvmField
        val MEASURE_TYPES: List<MeasureType> = allMeasureTypes

        /**
         * The fallback when no saved order exists, with one type per toggle in top, left, center,
         * right order. Any saved order must likewise hold at least four entries, because
         * onViewCreated indexes it by toggle position.
         */
        @JvmField
        val defaultMeasureTypes: List<MeasureType> = listOf(
            MeasureType.DURATION,
            MeasureType.CURRENT_SPEED,
            MeasureType.DISTANCE,
            MeasureType.BPM
        )

        /**
         * Launched in the view model's scope rather than the fragment's, so saving the order is
         * tied to the view model's lifetime and not to this fragment's view.
         */
        @JvmStatic
        fun startExercise(fragment: FreeExerciseStartOutdoorFragment) {
            val model = fragment.viewModel
            model.viewModelScope.launch(block = SaveOrderModelCoroutine(model, null))
        }
    }

    override fun isCompleting(): Boolean = false

    override fun onSessionEnd() {
        handleBleStatus()
    }

    override fun onStartRequested() {
        // No pre-test cancel here: it would wipe the run's distance and samples (stopTestSuspend)
        // before the completion screen builds the result from them.

        val duration = durationMillis
        // The duration and mode are copied into locals before launching, so the coroutine works
        // from the values at the moment of the request and not from later field writes.
        val measureType = measureMode
        val vm = viewModel
        // The true flag is what separates a start from a stop, which passes false through the same
        // coroutine.
        vm.viewModelScope.launch { prepareFreeExerciseDistanceCoroutine(
            vm, measureType, true, duration
        ) }
    }

    override fun onExerciseStopped() {
        // Unlike a start, a stop cancels the pre-exercise test before handing over the duration.
        viewModel.cancelPreExciseTest()
        val duration = durationMillis
        val measureType = measureMode
        val vm = viewModel
        vm.viewModelScope.launch { prepareFreeExerciseDistanceCoroutine(
            vm, measureType, false, duration
        ) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Required children are checked one by one, and missingId always holds the ID being
        // checked, so the exception names the first absent view; for example, if the header is
        // missing, the message ends with the header's resource name. button_layout, chart_title,
        // content_layout and description are only checked for presence and are not kept in the
        // binding.
        val view = inflater.inflate(R.layout.fragment_free_exercise_start_outdoor, container, false)
        var missingId = R.id.btnPausePlay
        val btnPausePlay = ViewUtilsKt.findChildViewById<ImageView>(view, R.id.btnPausePlay)
        if (btnPausePlay != null) {
            missingId = R.id.button_layout
            if (ViewUtilsKt.findChildViewById<ConstraintLayout>(view, R.id.button_layout) != null) {
                missingId = R.id.chart_title
                if (ViewUtilsKt.findChildViewById<TextView>(view, R.id.chart_title) != null) {
                    missingId = R.id.content_layout
                    if (ViewUtilsKt.findChildViewById<ConstraintLayout>(view, R.id.content_layout) != null) {
                        missingId = R.id.description
                        if (ViewUtilsKt.findChildViewById<TextView>(view, R.id.description) != null) {
                            missingId = R.id.header
                            val headerView = ViewUtilsKt.findChildViewById<View>(view, R.id.header)
                            if (headerView != null) {
                                // The header, measure layout and chart layout are included
                                // layouts, so each is bound through its own generated binding
                                // rather than kept as a plain view.
                                val header = ExerciseHeaderBinding.bind(headerView)
                                missingId = R.id.imvBtnStop
                                val imvBtnStop = ViewUtilsKt.findChildViewById<ImageView>(view, R.id.imvBtnStop)
                                if (imvBtnStop != null) {
                                    missingId = R.id.map_view
                                    val mapView = ViewUtilsKt.findChildViewById<MapView>(view, R.id.map_view)
                                    if (mapView != null) {
                                        missingId = R.id.measure_layout
                                        val measureView = ViewUtilsKt.findChildViewById<View>(view, R.id.measure_layout)
                                        if (measureView != null) {
                                            val measureLayout = MeasureLayoutBinding.bind(measureView)
                                            missingId = R.id.smo2_line_chart_layout
                                            val chartLayoutView =
                                                ViewUtilsKt.findChildViewById<View>(view, R.id.smo2_line_chart_layout)
                                            if (chartLayoutView != null) {
                                                val smo2LineChartLayout = Smo2LineChartLayoutBinding.bind(chartLayoutView)
                                                missingId = R.id.tips
                                                val tips = ViewUtilsKt.findChildViewById<ExerciseTipsView>(view, R.id.tips)
                                                if (tips != null) {
                                                    // The root view is cast to ScrollView, so the
                                                    // layout's root must be one.
                                                    return ExerciseTestBinding(
                                                        view as ScrollView, btnPausePlay, header, imvBtnStop,
                                                        mapView, measureLayout, smo2LineChartLayout, tips
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is read only after super.onCreateView returns, and it must be an
        // ExerciseTestBinding for the cast to hold.
        super.onCreateView(inflater, container, savedInstanceState)
        return (binding as ExerciseTestBinding).root
    }

    override fun onPause() {
        // The pre-exercise test is cancelled whenever the screen pauses, before the base class
        // handles the pause.
        viewModel.cancelPreExciseTest()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both are reset per view, so a recreated view starts at index 0 and can announce
        // completion again.
        currentIndex = 0
        completionNotified.lazySet(false)

        // The toggle order is stored under the "TOGGLE_FREE_OUTDOOR" key, and when nothing is
        // saved the four defaults are used.
        val savedOrder = viewModel.loadMeasureOrder("TOGGLE_FREE_OUTDOOR") ?: defaultMeasureTypes

        // Toggles are registered in top, left, center, right order, which is the order in which
        // their saved types are read.
        with((binding as ExerciseTestBinding).measureLayout) {
            addExerciseToggle(topMeasureToggle)
            addExerciseToggle(leftMeasureToggle)
            addExerciseToggle(centerMeasureToggle)
            addExerciseToggle(rightMeasureToggle)
        }
        bindTestData(durationMillis, allMeasureTypes)
        // Toggle i takes entry i of the saved order. With the defaults, top shows DURATION, left
        // CURRENT_SPEED, center DISTANCE and right BPM.
        exerciseToggles.forEach { toggle ->
            val index = exerciseToggles.indexOf(toggle)
            toggle.setMeasureType(savedOrder[index])
            toggle.setOnClickListener(clickListener)
        }

        val chart = (binding as ExerciseTestBinding).smo2LineChartLayout.smo2LineChart as LineChart
        setupChart(chart)

        // The map opens at zoom 14 with a dark style, and the location puck is configured only
        // after the style has loaded.
        ViewUtils.initMapView((binding as ExerciseTestBinding).mapView)
        val mapView = (binding as ExerciseTestBinding).mapView
        // The context is taken now, while the fragment is attached, so the style callback doesn't
        // call requireContext later; that call throws once the fragment is detached.
        val context: Context = requireContext()
        val mapboxMap: MapboxMap = mapView.getMapboxMap()
        val cameraOptions = CameraOptions.Builder().zoom(14.0).build()
        mapboxMap.setCamera(cameraOptions)
        mapboxMap.loadStyleUri("mapbox://styles/mapbox/dark-v10", Style.OnStyleLoaded { mapView.location.updateSettings(LocationPuckSetup(context)) })

        with((binding as ExerciseTestBinding)) {
            // The back button is hidden and the map button shown, though the back button still
            // gets a listener tagged 1.
            header.backButton.setVisibility(View.GONE)
            header.mapButton.setVisibility(View.VISIBLE)
            header.backButton.setOnClickListener(ExerciseToggleClickListener(this@FreeExerciseStartOutdoorFragment, 1))
            header.mapButton.setOnClickListener(ExerciseControlClickListener2(this, this@FreeExerciseStartOutdoorFragment))
            header.titleText.setText(getText(R.string.free_exercise))
            header.imvBell.setOnClickListener(ExerciseControlClickListener2(this@FreeExerciseStartOutdoorFragment, this, 1))
            imvBtnStop.setOnClickListener(ExerciseToggleClickListener(this@FreeExerciseStartOutdoorFragment, 2))
            btnPausePlay.setOnClickListener(ExerciseControlClickListener2(this@FreeExerciseStartOutdoorFragment, this, 2))
        }

        // Each new view records the current time as the session start in AppPreferences.
        with(viewModel) {
            val currentTime = Calendar.getInstance()
            AppPreferences.saveTimeStart(CalendarModel(currentTime))

            // Each stream is observed through its own handler object holding this fragment.
            // Calories and heart rate use observeFlow, and the rest use observeEvent.
            observeEvent(timerStateLive, StatusObserver(this@FreeExerciseStartOutdoorFragment))
            observeEvent(pairLive, FreeLocationUpdateRef(this@FreeExerciseStartOutdoorFragment))
            observeEvent(measureStateFlow, MeasureStateHandlerRef(this@FreeExerciseStartOutdoorFragment))
            observeEvent(smo2ValueFlow, FreeSmO2ValueReference(this@FreeExerciseStartOutdoorFragment))
            observeEvent(avgValueFlow, Smo2AverageInStageRef(this@FreeExerciseStartOutdoorFragment))
            observeFlow(caloriesFlow, CaloriesUpdateHandler(this@FreeExerciseStartOutdoorFragment))
            observeEvent(timerStateFlow, TimerStateHandlerRef(this@FreeExerciseStartOutdoorFragment))
            observeEvent(elapsedTimeFlow, OutdoorTimerTickHandler(this@FreeExerciseStartOutdoorFragment))
            observeFlow(heartRateFlow, HeartRateUpdateHandler(this@FreeExerciseStartOutdoorFragment))
            // Measure data is received in the view model's scope. Location reception runs in the
            // fragment lifecycle's scope and is cancelled when that lifecycle is destroyed.
            this.viewModelScope.launch(block = ReceiveStartMeasureDataCoroutine(this, null))
            this@FreeExerciseStartOutdoorFragment.lifecycle.coroutineScope.launch { LocationReceiveCoroutine(this@FreeExerciseStartOutdoorFragment).receiveLocationInfo() }
        }
        // The start-running message is spoken once the view is fully wired.
        val message = getString(R.string.tts_start_running)
        speakText(message)
    }

    /**
     * Each shown type is redrawn from the fragment's own fields. CALORIE is always drawn as 0
     * here, and types outside the six fall through and change nothing.
     */
    override fun applyMeasureType(type: MeasureType) {
        when (type) {
            MeasureType.DURATION -> {
                updateDuration(durationMillis)
            }

            MeasureType.CURRENT_SPEED -> {
                updateSpeed(currentSpeed)
            }

            MeasureType.DISTANCE -> {
                updateDistance(distanceMeters)
            }

            MeasureType.CALORIE -> {
                updateCalories(0)
            }

            MeasureType.PACE -> {
                // Pace gets whole seconds, truncated, so 90,900 ms becomes 90 s, paired with the
                // current distance.
                updatePace(TimeUnit.MILLISECONDS.toSeconds(durationMillis), distanceMeters)
            }

            MeasureType.BPM -> {
                // The heart-rate flow's current value is read as a Number and truncated to an Int.
                updateBpm((viewModel.heartRateFlow.value as Number).toInt())
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()

        // On every resume, the bell icon follows the sound preference and the tips follow their
        // dismissed flag, so the screen reflects those settings when it returns.
        if (AppPreferences.isSoundOn()) {
            (binding as ExerciseTestBinding).header.imvBell.setImageResource(R.drawable.ic_bell)
        } else {
            (binding as ExerciseTestBinding).header.imvBell.setImageResource(R.drawable.ic_bell_mute)
        }

        if (ExerciseTipsView.getExerciseTipsDismissed()) {
            (binding as ExerciseTestBinding).tips.dismissTips()
        } else {
            (binding as ExerciseTestBinding).tips.setVisibility(View.VISIBLE)
        }
    }

    fun announceCompletion() {
        // compareAndSet lets only the first call through, even when calls arrive from different
        // threads.
        if (completionNotified.compareAndSet(false, true)) {
            try {
                val message = getString(R.string.tts_exercise_competed)
                speakText(message)
            } finally {
                Handler(Looper.getMainLooper()).postDelayed({
                    hideCalibrationDialog()
                }, 1500L)
            }
        }
    }

    // A second JVM name, as the viewModel property's getter already is getViewModel().
    @JvmName("viewModelOf")
    fun getViewModel(): ExerciseTestViewModel = viewModel

}
