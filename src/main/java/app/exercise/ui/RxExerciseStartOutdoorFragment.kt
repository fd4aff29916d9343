/*
 * Runs an outdoor prescribed-exercise screen. onCreate reads the prescription from the arguments
 * and gives its session length to the activity-scoped ExerciseTestViewModel. onViewCreated wires
 * the header buttons, four measure toggles, a chart, a dark map, and observers that pass each
 * view-model stream to a handler object holding this fragment. Remaining time lives in
 * startTimeMillis, which starts equal to sessionDuration, so both elapsed time and the not-started
 * state come from the gap between them. Distance and pace arrive through updateSecondValue and are
 * kept so the toggles can redraw them later.
 */
package app.exercise.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import com.github.mikephil.charting.charts.LineChart
import com.mapbox.maps.CameraOptions
import com.norvalia.repace.R
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import databinding.RxExerciseStartOutdoorBinding
import kotlinx.coroutines.launch
import measure.MeasureType
import measure.MeasureType.BPM
import measure.MeasureType.CALORIE
import measure.MeasureType.CURRENT_SPEED
import measure.MeasureType.DISTANCE
import measure.MeasureType.PACE
import measure.MeasureType.PRESCRIPTION_SPEED
import measure.MeasureType.REST_TIME
import database.AppPreferences
import fitness.TimeUtils
import fitness.ViewUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import extensions.observeEvent
import extensions.observeFlow
import app.format.LocationPuckSetup
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.locationcomponent.location

class RxExerciseStartOutdoorFragment : SummaryHiltFragment<RxExerciseStartOutdoorBinding>() {

    val viewModel: ExerciseTestViewModel by activityViewModels()

    /**
     * onCreate overwrites this with the "type_exercise" argument, which may be null. Null, like
     * any value other than "LOW_INTENSITY_EXERCISE", selects the high-intensity announcement.
     */
    private var exerciseType: String? = ""

    /**
     * This is assigned in onCreate. Reading sessionDuration or intervalCount before then throws,
     * because both lazily read this property.
     */
    lateinit var dataTodayExercise: ExercisePrescriptionModel

    // Session length in ms from today's prescribed minutes, 5 minutes when none is set
    val sessionDuration: Long by lazy {
        // Multiplying after toLong keeps the product in Long. For example, a prescribed time of 30
        // gives 30 × 60 × 1000 = 1,800,000 ms.
        val timeValue = dataTodayExercise.todaySession.time.toLong() * 60 * 1000
        if (timeValue > 0) timeValue else 5 * 60 * 1000L
    }

    /**
     * This is the last distance given to updateSecondValue, and it is what the DISTANCE toggle
     * shows on refresh.
     */
    private var lastDistance = 0.0
    @JvmField // read and written as fields by the Java tick coroutine (OutdoorTimerTickCoroutine)
    var lastPace = 0.0
    /**
     * This is the remaining time in ms. It is set to sessionDuration when the view is created.
     */
    @JvmField
    var startTimeMillis: Long = 0L
    var lastElapsed = 0.0
    @JvmField
    var currentPhase = 1

    /**
     * announceCompletion flips this with compareAndSet, so only the first call speaks and
     * schedules the finish. onViewCreated clears it again.
     */
    private val completionFlag = AtomicBoolean(false)
    /**
     * All four measure toggles share this single listener built with 1. The stop and back buttons
     * use separate instances built with 0 and 2.
     */
    private val measureToggleListener = ToggleClickListener(this, 1)


    companion object {
        // These are the seven types passed to updateMeasure, each with its own branch in
        // updateMeasureValue.
        val ALL_MEASURE_TYPES = listOf(
            REST_TIME,
            CURRENT_SPEED,
            DISTANCE,
            BPM,
            PACE,
            CALORIE,
            PRESCRIPTION_SPEED
        )

        // This is the order used when no order is saved under "TOGGLE_RX_OUTDOOR". It has one
        // entry per toggle, matched by position.
        val DEFAULT_MEASURE_TYPES = listOf(
            REST_TIME,
            CURRENT_SPEED,
            DISTANCE,
            BPM
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed "data" argument falls back to
        // ExercisePrescriptionModel.empty, so the lateinit field is always set.
        dataTodayExercise =
            arguments?.getSerializable("data") as? ExercisePrescriptionModel
                ?: ExercisePrescriptionModel.empty

        exerciseType = arguments?.getString("type_exercise")

        // This first read fixes the lazy duration, so it has to come after the assignment above.
        viewModel.startTime = this.sessionDuration

    }

    override fun onPause() {
        viewModel.startExerciseLocation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The narration icon is re-read from the sound preference on every resume, so it reflects
        // changes made while the screen was away.
        if (AppPreferences.isSoundOn()) {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        } else {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
        // The tips stay visible until dismissed; once dismissed, they are dismissed again on every
        // resume.
        if (!binding.tips.isExerciseTipsDismissed()) binding.tips.visibility = View.VISIBLE
        else binding.tips.dismissTips()
    }

    override fun startExercise() {
        viewModel.startExerciseLocation()
        if (isNotStarted()) {
            announceCompletion()
            return
        } else {
            viewModel.releaseExerciseTest()
            super.startExercise()
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onExerciseStatusChanged = 0

        val speed = dataTodayExercise.todaySession.speed

        // Starting remaining time at the full duration makes elapsed time 0 and isNotStarted()
        // true until startTimeMillis changes.
        startTimeMillis = sessionDuration

        val dateFormat = TimeUtils.dateFormat

        val sessionDurationSeconds =
            TimeUnit.MILLISECONDS.toSeconds(sessionDuration)


        // The flag is cleared on every view creation, so a recreated view can announce completion
        // again.
        completionFlag.lazySet(false)
        binding.header.apply {
            titleText.text = getText(R.string.rx_exercise)
            backButton.visibility = View.GONE
            mapButton.visibility = View.VISIBLE
            backButton.setOnClickListener(ToggleClickListener(this@RxExerciseStartOutdoorFragment, 2))
            narrationButton.setOnClickListener(HeaderClickListener(this@RxExerciseStartOutdoorFragment, this, 0))
            mapButton.visibility = View.VISIBLE
            mapButton.setOnClickListener(HeaderClickListener(this@RxExerciseStartOutdoorFragment, this, 1))
        }

        // Load measure order
        val loadedMeasureOrder = viewModel.loadMeasureOrder("TOGGLE_RX_OUTDOOR") ?: DEFAULT_MEASURE_TYPES

        addMeasureToggle(binding.measureLayout.topMeasureToggle)
        addMeasureToggle(binding.measureLayout.leftMeasureToggle)
        addMeasureToggle(binding.measureLayout.centerMeasureToggle)
        addMeasureToggle(binding.measureLayout.rightMeasureToggle)

        updateMeasure(sessionDuration, ALL_MEASURE_TYPES)

        // Each toggle takes the saved entry at its own position in measureToggles. The saved list
        // therefore needs at least one entry per toggle, and the default list has four.
        measureToggles.forEach { layout ->
            layout.setMeasureType(loadedMeasureOrder[measureToggles.indexOf(layout)])
            layout.setOnClickListener(measureToggleListener)
        }

        // This runs after the loop, so the left toggle shows CURRENT_SPEED whatever the saved
        // order put there.
        binding.measureLayout.leftMeasureToggle.setMeasureType(MeasureType.CURRENT_SPEED)

        setupLineChart(binding.smo2LineChartLayout.smo2LineChart as LineChart)

        ViewUtils.initMapView(binding.mapView)

        val context = requireContext()
        val map = binding.mapView.getMapboxMap()
        map.setCamera(
            CameraOptions.Builder()
                .zoom(14.0)
                .build()
        )
        // The location puck settings are applied only in the style-loaded callback, after the dark
        // style has finished loading.
        map.loadStyleUri("mapbox://styles/mapbox/dark-v10", Style.OnStyleLoaded { binding.mapView.location.updateSettings(LocationPuckSetup(context)) })

        val gson = AppPreferences.gson

        // The current time is stored as the session start.
        AppPreferences.saveTimeStart(
            CalendarModel(
                Calendar.getInstance()
            )
        )

        binding.imvBtnStop.setOnClickListener(
            ToggleClickListener(
                this,
                0
            )
        )

        val liveDataEx = viewModel.timerStateLive
        // Each observed stream gets its own handler object built around this fragment.
        observeEvent(liveDataEx, BleStateHandlerOutdoor(this))

        observeEvent(viewModel.pairLive, LocationUpdateRef(this))

        observeEvent(
            viewModel.measureEventFlow, PresenterFailureHandlerRef(this)
        )

        observeEvent(
            viewModel.smo2ValueFlow, SmO2ValueReference(this)
        )

        observeEvent(
            viewModel.avgValueFlow, Smo2AverageHandler2(this)
        )

        observeEvent(
            viewModel.measureStateFlow, MeasureStateHandler5(this)
        )

        observeEvent(
            viewModel.timerStateFlow, TimerStateHandler(this)
        )

        observeEvent(
            viewModel.elapsedTimeFlow, TimerTickHandler(this)
        )


        observeFlow(
            viewModel.totalCaloriesFlow, UpdateCaloriesReference(this)
        )

                // Both announcement templates take the prescribed minutes, the speed and the speed
                // unit; only the template differs.
                val startExercise = if (exerciseType == "LOW_INTENSITY_EXERCISE") {
                    getString(
                        R.string.tts_start_rx_low_outdoor,
                        dataTodayExercise.todaySession.time,
                        dataTodayExercise.todaySession.speed,
                        getSpeedUnit()
                    )
                } else {
                    getString(
                        R.string.tts_start_rx_high_outdoor,
                        dataTodayExercise.todaySession.time,
                        dataTodayExercise.todaySession.speed,
                        getSpeedUnit()
                    )
                }


        speak(startExercise)
        viewModel.prepareRxExerciseTest()
        // The location coroutine runs in the fragment's lifecycle scope and is cancelled when that
        // lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            ReceiveLocationCoroutine(this@RxExerciseStartOutdoorFragment).run()
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RxExerciseStartOutdoorBinding {
        // Passing false leaves attaching the view to the fragment framework.
        return RxExerciseStartOutdoorBinding.inflate(inflater, container, false)
    }

    /**
     * Each type redraws from the latest stored value. BPM always shows 0 here, CALORIE is computed
     * from elapsed seconds and lastPace, and types without a branch change nothing.
     */
    override fun updateMeasureValue(measureType: MeasureType) {
        when (measureType) {
            REST_TIME -> updateTimeCountDown(startTimeMillis)
            CURRENT_SPEED -> updateCurrentSpeed(dataTodayExercise.todaySession.speed)
            PACE -> updatePace(lastPace)
            DISTANCE -> updateDistance(lastDistance)
            BPM -> updateBPM(0)
            CALORIE -> updateEnergy(
                getElapsedSeconds(),
                lastPace
            )

            PRESCRIPTION_SPEED -> updatePrescription(dataTodayExercise.todaySession.speed)

            else -> {}
        }
    }

    val intervalCount: Int by lazy {
        // A 15-minute session gives 3. Any other time gives 5, including 0, which falls back to a
        // 5-minute session.
        if (dataTodayExercise.todaySession.time == 15) 3 else 5
    }

    /**
     * Xử lý nhấn nút Stop
     */


    fun stopExercise() {
        viewModel.startExerciseLocation()
        speak(getString(R.string.tts_exercise_stopped))
        // The 2-second delay leaves time for the spoken message before finishAffinity closes this
        // activity and the ones below it in the task.
        Handler(Looper.getMainLooper()).postDelayed({
            requireActivity().finishAffinity()
        }, 2000)
    }

    fun announceCompletion() {
        if (completionFlag.compareAndSet(
                false,
                true
            )
        ) {
            // Because the delayed finish is scheduled in the finally block, it is posted even if
            // speaking throws.
            try {
                speak(getString(R.string.tts_exercise_competed))

            } finally {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        {
                            requireActivity().finishAffinity()
                        },
                        1500
                    )
            }
        }
    }

    override fun onStopRequested() {
        stopExercise()
    }

    override fun isNotStarted(): Boolean {
        // This is true while remaining time still equals the full duration.
        return startTimeMillis == sessionDuration
    }

    override fun onTimerTick() {
        onTimerTickInternal()
    }

    /**
     * Lấy thời gian trôi qua
     */

    fun getElapsedSeconds(): Long {
        // Conversion truncates, so 89,999 ms gives 89 seconds.
        return TimeUnit.MILLISECONDS.toSeconds(getElapsedMillis())
    }

    fun getElapsedMillis(): Long {
        // For example, with a duration of 1,800,000 ms and 1,200,000 ms remaining, the result is
        // 600,000 ms.
        return sessionDuration - startTimeMillis
    }


    /* What the screen's callbacks read and set. */

    // A second JVM name, as the viewModel property's getter already is getViewModel().
    @JvmName("viewModelOf")
    fun getViewModel(): ExerciseTestViewModel = viewModel

    /** The whole minutes the run's tick has counted (OutdoorTimerTickCoroutine). */
    @JvmField
    var minuteCount = 0

    /** After a tick: the remaining time is shown. */
    fun updateProgress() = onTimerTickInternal()

    /** After a tick: every toggle refreshes the value it shows. */
    fun updateTimerView() = toggleLayouts.forEach { updateMeasureValue(it.type) }

    /** 4 once the live chart holds its 240 samples. */
    var chartStatus = 0

    /**
     * This returns the same value as getElapsedMillis(), but reads as a property from Kotlin.
     */
    @get:JvmName("elapsedMillisOf") // getElapsedMillis() is the function's JVM name
    val elapsedMillis: Long get() = getElapsedMillis()

    /** The latest GPS speed (km/h) and distance (km), and the speeds so far (ExerciseStartLocationUpdateCoroutine). */
    @JvmField
    var firstValue = 0.0
    @JvmField
    var secondValue = 0.0
    @JvmField
    val firstValues = ArrayList<Double>()

    /**
     * This returns the stored GPS speed rather than the prescribed speed.
     */
    fun currentSpeed(): Double = firstValue

    /**
     * This only shows the speed; it does not store it in firstValue.
     */
    fun updateFirstValue(speed: Double) = updateCurrentSpeed(speed)

    /** A new distance: the distance and the pace so far (minutes per km) are shown. */
    fun updateSecondValue(distance: Double) {
        // Storing the distance lets later DISTANCE refreshes in updateMeasureValue show it.
        lastDistance = distance
        updateDistance(distance)
        // A zero distance skips the division and leaves lastPace unchanged.
        if (distance > 0.0) {
            // Dividing by 60.0 makes this floating-point, so nothing is truncated. For example,
            // 600 s over 2.0 km gives 10 / 2 = 5.0 minutes per km.
            lastPace = getElapsedSeconds() / 60.0 / distance
            updatePace(lastPace)
        }
    }

}
