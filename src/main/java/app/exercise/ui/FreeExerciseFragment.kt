/*
 * Runs the indoor free-exercise screen: it builds its view binding by hand from a layout, wires
 * the header, stop, pause/play and measure-toggle controls, and observes the activity-scoped
 * ExerciseTestViewModel's timer, failure, measure, SmO2, session and elapsed-time streams.
 * Starting, completing and finishing the run happen in coroutines launched in the view model's
 * scope, not in the fragment. Fields such as currentStep, targetLevel and durationSeconds are
 * public so that tick code outside the class can read and write them directly.
 * showCompletionMessage speaks its message and schedules the finish step at most once, until
 * onViewCreated clears its flag.
 */
package app.exercise.ui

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
import androidx.lifecycle.viewModelScope
import app.binding.ExerciseTestBinding2
import app.databinding.ExerciseTimerBinding
import app.binding.MapToolbarBinding
import app.binding.MeasureToggleBinding
import app.databinding.Smo2LineChartLayoutBinding
import app.extensions.observeFailure
import app.extensions.observeFlow
import app.extensions.observeState
import logging.Logger
import app.measure.MeasureType
import app.viewmodel.FreeExerciseCompleteCoroutine
import app.viewmodel.FreeExerciseFinishCoroutine
import app.viewmodel.FreeExerciseTestCoroutine
import fitness.ViewUtils
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseTipsView
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.TimeUnit

class FreeExerciseFragment : TimerHiltFragment<ExerciseTimerBinding>() {

    /**
     * The view model is shared with the host activity, so coroutines in its viewModelScope are not
     * cancelled when this fragment's view is destroyed.
     */
    val viewModel: ExerciseTestViewModel by activityViewModels()
    /**
     * currentStep starts at 1 and is passed, together with seconds, to
     * FreeExerciseCompleteCoroutine by both startTest and stopTest.
     */
    @JvmField // read and written as fields by the Java tick coroutine (TimerTickContinuation)
    var currentStep: Int = 1
    @JvmField
    var targetLevel: Int = 0
    /**
     * The starting value given to initMeasures, and to startTimer when the measure type with
     * ordinal 1 is chosen.
     */
    var seconds: Long = 0L
    /**
     * Backs isMeasuring and starts true, so SmO2 samples are charted from the first one.
     */
    var autoStart: Boolean = true
    var targetSmo2: Double = 0.0
    /**
     * Guards showCompletionMessage; onViewCreated clears it for each new view.
     */
    val speechCompleted = AtomicBoolean(false)
    /** The run's time in milliseconds, as the timer's ticks store it (TimerTickContinuation). */
    @JvmField
    var durationSeconds: Long = 0L
    /** The SmO2 sum of the stage so far (Smo2AverageStageCoroutine speaks its average every 5 minutes). */
    private var stageSmo2Sum = 0.0
    /**
     * Paired with setSmo2Accumulator so that code outside the class can read and replace the
     * private stage sum.
     */
    fun getSmo2Accumulator(): Double = stageSmo2Sum
    fun setSmo2Accumulator(sum: Double) {
        stageSmo2Sum = sum
    }

    /** After a tick (TimerTickContinuation): the run's time is shown. */
    fun refreshDisplay() = startTimer(TimeUnit.MILLISECONDS.toSeconds(durationSeconds))

    /** The next tick comes from the session's timer on its own; nothing is scheduled here. */
    fun scheduleNextTick() = Unit

    /** SmO2 samples are charted only while the run is not paused. */
    val isMeasuring: Boolean get() = autoStart

    /** The live chart takes samples until it holds its 240 (chartState 4). */
    fun canUpdateChart(): Boolean = chartState != 4

    /** The toggles in their shown order (the order saved by toggleOrder). */
    val exerciseToggles: List<com.norvalia.repace.common.customview.ExerciseToggleLayout> get() = measureToggles
    /**
     * Every measure toggle shares this one listener, which uses action code 0.
     */
    val toggleListener = ExerciseControlClickListener(this, 0)

    companion object {
        /**
         * The run is over (ActivityRunnable, posted after the completion is spoken): the distance
         * entry follows, in the view model's scope, as showCompletionMessage does.
         */
        @JvmStatic
        fun requestPrescription(fragment: FreeExerciseFragment) {
            fragment.viewModel.viewModelScope.launch(block = FreeExerciseFinishCoroutine(fragment.viewModel))
        }

        // Passed to initMeasures in onViewCreated.
        val defaultMeasureTypes = listOf(MeasureType.DURATION, MeasureType.BPM)
        // Used when no toggle order is saved under TOGGLE_FREE_TREADMILL; it lists DURATION, then
        // BPM.
        private val fallbackMeasureTypes = listOf(MeasureType.DURATION, MeasureType.BPM)
    }

    override fun onResume() {
        super.onResume()
        val binding = binding
        // The narration icon is refreshed on each resume, so it always matches the current sound
        // setting.
        if (AppPreferences.isSoundOn()) {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        } else {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
        // Tips stay visible until they are dismissed; after that, dismissTips is called again on
        // every resume.
        if (!binding.tips.isExerciseTipsDismissed()) {
            binding.tips.visibility = View.VISIBLE
        } else {
            binding.tips.dismissTips()
        }
    }

    override fun startTest() {
        // Completes the run with the flag set to true; stopTest passes false, and that flag is the
        // only difference between the two.
        viewModel.viewModelScope.launch(block = FreeExerciseCompleteCoroutine(currentStep, seconds, viewModel, true))
    }

    /**
     * A confirmed stop ends the run with its result (MEASURE_STOP_WITH_RESULT: the completion
     * message, then the distance entry and the upload); stopTest, without one, only closes.
     */
    override fun onStopConfirmed() = startTest()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentMinute restarts at 0 for each new view.
        currentMinute = 0
        
        val binding = binding
        // The back button is hidden but still gets its click listener, with action 1.
        binding.header.backButton.visibility = View.INVISIBLE
        binding.header.backButton.setOnClickListener(ExerciseControlClickListener(this, 1))
        binding.header.titleText.text = getText(R.string.free_exercise)

        val appPreferenceSetting = AppPreferences.gson
        val todayCalendarModel = CalendarModel(Calendar.getInstance())
        // Stores the current time as the run's start each time the view is created.
        AppPreferences.saveTimeStart(todayCalendarModel)

        // The narration, stop and pause/play controls get action codes 2, 3 and 4 of
        // ExerciseControlClickListener.
        binding.header.narrationButton.setOnClickListener(ExerciseControlClickListener(this, 2))
        binding.imvBtnStop.setOnClickListener(ExerciseControlClickListener(this, 3))
        binding.btnPausePlay.setOnClickListener(ExerciseControlClickListener(this, 4))

        val storedOrder = viewModel.loadMeasureOrder("TOGGLE_FREE_TREADMILL")
        val effectiveOrder = storedOrder ?: fallbackMeasureTypes

        val measureLayout = binding.measureLayout
        val topToggle = measureLayout.topMeasureToggle
        val leftToggle = measureLayout.leftMeasureToggle
        val centerToggle = measureLayout.centerMeasureToggle
        val rightToggle = measureLayout.rightMeasureToggle

        // Only the top and center toggles are set up and given DURATION and BPM at first; the loop
        // below then reassigns each toggle in measureToggles from effectiveOrder by its position,
        // so position 0 takes effectiveOrder[0], and so on.
        val toggles = listOf(topToggle, centerToggle)
        toggles.forEach { setupToggle(it) }

        topToggle.setMeasureType(MeasureType.DURATION)
        centerToggle.setMeasureType(MeasureType.BPM)
        val unlockedToggles = measureToggles
        unlockedToggles.forEach { toggle ->
            toggle.setMeasureType(effectiveOrder[unlockedToggles.indexOf(toggle)])
            toggle.setOnClickListener(toggleListener)
        }

        initMeasures(seconds, defaultMeasureTypes)

        // The left and right toggles are hidden.
        ViewUtils.hide(leftToggle)
        ViewUtils.hide(rightToggle)

        // The chart inside the chart layout binding is cast to LineChart and set up before the
        // flow observers below can deliver SmO2 samples.
        val smo2LineChart = binding.smo2LineChartLayout.smo2LineChart as LineChart
        setupChartView(smo2LineChart)

        Logger.debug("protocol : ${AppPreferences.getProtocol().protocol}")

        // Re-arms the completion guard, so this view's run can speak its completion again.
        speechCompleted.lazySet(false)

        // All observers are attached before FreeExerciseTestCoroutine is launched below.
        observeState(viewModel.timerStateLive, ExerciseBleStateFunction(this));
        observeFailure(viewModel.failureLive, ExerciseFailureFunction(this));
        // Each measure event goes to MeasureStateHandler2 only when getContentIfNotHandled returns
        // it; a null result is skipped.
        observeFlow(viewModel.measureStateFlow) { it.getContentIfNotHandled()?.let(MeasureStateHandler2(this)) }
        observeFlow(viewModel.smo2ValueFlow, Smo2ValueFunction(this))
        observeFlow(viewModel.sessionStateFlow, SessionStateFunction(this))
        observeFlow(viewModel.elapsedTimeFlow, ElapsedTimeFunction(this))
        observeFlow(viewModel.timerStateFlow, TimerStateFunction(this))

        viewModel.viewModelScope.launch(block = FreeExerciseTestCoroutine(viewModel))

        // The start prompt is spoken last, after all the wiring is done.
        val speakText = getString(R.string.tts_start_running)
        speak(text = speakText)
    }

    override fun stopTest() {
        viewModel.viewModelScope.launch(block = FreeExerciseCompleteCoroutine(currentStep, seconds, viewModel, false))
    }

    override fun onMeasureTypeChanged(type: MeasureType) {
        // Dispatches on the enum position of the selected measure type
        when (type.ordinal) {
            1 -> {
                startTimer(seconds)
            }
            5 -> {
                setMeasureValue(0)
            }
        }
    }

    override fun onStopClicked() {
        finishExercise()
    }

    override fun isOutdoor(): Boolean {
        return false
    }

    fun showCompletionMessage() {
        if (speechCompleted.compareAndSet(false, true)) {
            // The finally block schedules the finish step even if getString or speak throws.
            try {
                val text = getString(R.string.tts_exercise_competed)
                speak(text)
            } finally {
                // Posted on the main looper 1500 ms after speak is called; the launch then runs in
                // the view model's scope, which is not tied to this view.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.viewModelScope.launch(block = FreeExerciseFinishCoroutine(viewModel))
                }, 1500)
            }
        }
    }

    /**
     * Binds the layout by hand: missingId is set to each required view's ID before that view is
     * looked up, so an early return from run leaves it naming the first view that is absent.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExerciseTimerBinding {
        val root = inflater.inflate(R.layout.fragment_free_exercise_start_treadmill, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.btnPausePlay
        // For example, if chart_title is absent, run returns after missingId has become
        // R.id.chart_title, and the exception reports that resource name.
        run {
            val btnPausePlay = root.findViewById<ImageView>(R.id.btnPausePlay) ?: return@run
            missingId = R.id.button_layout
            // button_layout, chart_title, content_layout and description are only checked for
            // presence; none of them is passed to the binding.
            root.findViewById<ConstraintLayout>(R.id.button_layout) ?: return@run
            missingId = R.id.chart_title
            root.findViewById<TextView>(R.id.chart_title) ?: return@run
            missingId = R.id.content_layout
            root.findViewById<ConstraintLayout>(R.id.content_layout) ?: return@run
            missingId = R.id.description
            root.findViewById<TextView>(R.id.description) ?: return@run
            missingId = R.id.header
            val headerView = root.findViewById<View>(R.id.header) ?: return@run
            val header = MapToolbarBinding.bind(headerView)
            missingId = R.id.imvBtnStop
            val imvBtnStop = root.findViewById<ImageView>(R.id.imvBtnStop) ?: return@run
            missingId = R.id.measure_layout
            val measureLayoutView = root.findViewById<View>(R.id.measure_layout) ?: return@run
            val measureLayout = MeasureToggleBinding.bind(measureLayoutView)
            missingId = R.id.smo2_line_chart_layout
            val smo2LineChartView = root.findViewById<View>(R.id.smo2_line_chart_layout) ?: return@run
            val smo2LineChartLayout = Smo2LineChartLayoutBinding.bind(smo2LineChartView)
            missingId = R.id.tips
            val tips = root.findViewById<ExerciseTipsView>(R.id.tips) ?: return@run
            // The layout root must be a ScrollView, or this cast throws.
            return ExerciseTimerBinding(
                root as ScrollView,
                btnPausePlay,
                header,
                imvBtnStop,
                measureLayout,
                smo2LineChartLayout,
                tips,
            )
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
