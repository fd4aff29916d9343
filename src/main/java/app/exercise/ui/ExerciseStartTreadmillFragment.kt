/*
 * Runs a prescribed treadmill session screen: the prescription passed in the arguments sets the
 * session length, and the view model drives a countdown and sensor flows that the fragment turns
 * into toggle values, a live SmO2 chart and spoken prompts. The remaining time is kept in
 * startTimeMillis, which starts at the full duration; elapsed time, pace and the completion check
 * are derived from it. Four measure toggles each show one type, start from a saved or default
 * order and cycle on tap. Stopping or completing speaks a message and finishes the activity after
 * a short delay.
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
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.ExerciseStartOutdoorBinding
import app.binding.ExerciseTestBinding2
import app.binding.MapToolbarBinding
import app.binding.MeasureToggleBinding
import app.databinding.Smo2LineChartLayoutBinding
import logging.Logger
import measure.MeasureType
import extensions.observeEvent
import app.chart.addSmo2Entry
import event.Event
import com.norvalia.repace.common.customview.ExerciseToggleLayout
import database.AppPreferences
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseTipsView
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class ExerciseStartTreadmillFragment : HistoryHiltFragment<ExerciseStartOutdoorBinding>() {
    lateinit var dataTodayExercise: ExercisePrescriptionModel
    /**
     * Remaining session time in ms: set to the full duration in onViewCreated and overwritten by
     * updateTimer with each countdown value.
     */
    var startTimeMillis = 0L
    var distanceTotal = 0.0
    var startTimeSeconds = 0L

    private var exerciseType: String? = ""

    var targetSpeed = 0.0

    var stageNumber = 1

    /**
     * Lets showCompletion act only once per view; onViewCreated clears it again.
     */
    private val isCompleting = AtomicBoolean(false)

    val viewModel: ExerciseTestViewModel by activityViewModels()

    private val onToggleClick = View.OnClickListener { onMeasureToggleClick(it) }

    /**
     * Converts session minutes to ms, computed once on first read: 30 gives 1_800_000, while 0 or
     * a negative value gives 300_000. Reading it before onCreate assigns dataTodayExercise throws,
     * since that property is lateinit.
     */
    val sessionDurationMillis: Long by lazy {
        val d = dataTodayExercise.todaySession.time.toLong() * 60_000L
        if (d <= 0L) TimeUnit.MINUTES.toMillis(5) else d
    }
    /**
     * Three intervals for a 15-minute session, five for any other length.
     */
    val intervalCount: Int by lazy {
        if (dataTodayExercise.todaySession.time == 15) 3 else 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("data") as? ExercisePrescriptionModel)?.let {
            dataTodayExercise = it
        } ?: run {
            dataTodayExercise = ExercisePrescriptionModel.empty
        }
        exerciseType = arguments?.getString("type_exercise")
        // Must follow the assignment above, because reading sessionDurationMillis starts the lazy
        // block, which reads dataTodayExercise.
        viewModel.startTime = sessionDurationMillis
    }


    override fun onResume() {
        super.onResume()

        // The bell icon is re-read from the preference on each resume, and the speed value is
        // refreshed.
        if (AppPreferences.isSoundOn()) {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        } else {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
        applyMeasureType(MeasureType.PRESCRIPTION_SPEED)

        // Tips stay hidden once they have been dismissed.
        if(!ExerciseTipsView.getExerciseTipsDismissed())
            binding.tips.isVisible = true
            else
                binding.tips.dismissTips()
    }

    override fun onStartRequested() {
        if (isTimeUp()) {
            showCompletion()
        } else {
            viewModel.startCollectData()
            super.onStartRequested()
            startSession()
        }
    }

    override fun onStop() {
        super.onStop()

        Logger.log("onStop()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view restarts the run state: stage 0, remaining time at the full duration, and
        // completion unlocked.
        stageIndex = 0
        startTimeMillis = sessionDurationMillis
        startTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(sessionDurationMillis)
        isCompleting.lazySet(false)
        binding.header.titleText.text = getText(R.string.rx_exercise)
        with(binding.header.backButton) {
            visibility = View.INVISIBLE
            setOnClickListener { activity?.onBackPressed() }
        }
        with(binding.header) {
            narrationButton.setOnClickListener {
                // Tapping the bell flips the stored sound preference and swaps the icon to match.
                val enabled = !AppPreferences.isSoundOn()
                AppPreferences.setSoundOn(enabled)
                narrationButton.setImageResource(if (enabled) R.drawable.ic_bell else R.drawable.ic_bell_mute)
            }
        }
        AppPreferences.saveTimeStart(CalendarModel(Calendar.getInstance()))
        binding.imvBtnStop.setOnClickListener { showStopDialog() }

        // A saved toggle order wins; without one, the four defaults are used.
        val savedOrder = viewModel.loadMeasureOrder("TOGGLE_RX_TREADMILL")
        val types = savedOrder ?: defaultMeasureTypes
        with(binding.measureLayout) {
            setupToggle(topMeasureToggle)
            setupToggle(leftMeasureToggle)
            setupToggle(centerMeasureToggle)
            setupToggle(rightMeasureToggle)
        }
        initMeasureTypes(sessionDurationMillis, measureTypes)
        measureToggles.forEach {
            // Each toggle takes the type at its own position, so types needs at least as many
            // entries as measureToggles, or the lookup throws.
            it.measureType = types[measureToggles.indexOf(it)]
            it.setOnClickListener(onToggleClick)
        }
        initSmo2Chart(binding.smo2LineChartLayout.smo2LineChart)
        with(viewModel) {
            // Each view-model stream is routed to one of the handlers below.
            observeEvent(timerStateLive) { onTimerEvent(it) }
            observeState(elapsedTimeMutable) { onElapsedTimeChanged(it) }
            collectFlow(smo2ValueFlow) { updateSmo2Value(it) }
            collectFlow(avgValueFlow) { updateAverageSpeed(it) }
            collectFlow(measureStateFlow) { updateMeasureState(it) }
            collectFlow(timerStateFlow) { handleTimerState(it) }
            collectFlow(elapsedTimeFlow) { updateTimer(it) }
            collectStateFlow(totalCaloriesFlow) { updateCalories(it) }
        }
        val type = exerciseType ?: ""
        // The spoken opening uses the low-intensity text only for the type LOW_INTENSITY_EXERCISE;
        // any other or missing type gets the high-intensity text.
        speak(
            getString(
                if (type == "LOW_INTENSITY_EXERCISE") R.string.tts_start_rx_low_treadmill else R.string.tts_start_rx_high_treadmill,
                dataTodayExercise.todaySession.time,
                dataTodayExercise.todaySession.speed,
                getSpeedUnit()
            )
        )
        viewModel.prepare()
        Logger.log("onViewCreated $exerciseType $dataTodayExercise")
    }


    override fun onExerciseStopped() {
        speak(getString(R.string.tts_exercise_stopped))
        // The delayed finish uses activity?, so if the fragment is detached by then, nothing is
        // finished.
        Handler(Looper.getMainLooper()).postDelayed({
           activity?.finish()
        }, 2000) // задержка в 2 секунды
    }

    /**
     * For example, a 30-minute session with 1_200_000 ms left gives 600_000 ms elapsed.
     */
    val elapsedMillis: Long get() = sessionDurationMillis - startTimeMillis

    override fun applyMeasureType(type: MeasureType) {
        // REST_TIME uses the remaining time and PRESCRIPTION_SPEED the prescribed speed. DISTANCE
        // and PACE use targetSpeed, and PACE also uses elapsed seconds. CALORIE uses the view
        // model's total, BPM is shown as 0, and other types are ignored.
        when (type) {
            MeasureType.REST_TIME -> applyRestTime(startTimeMillis)
            MeasureType.PRESCRIPTION_SPEED -> applySpeed(dataTodayExercise.todaySession.speed)
            MeasureType.DISTANCE -> applyDistance(targetSpeed)
            MeasureType.BPM -> applyBpm(0)
            MeasureType.PACE -> applyPace(elapsedMillis.milliSecondsToSeconds(), targetSpeed)
            MeasureType.CALORIE -> applyCalories(viewModel.totalCaloriesFlow.value.toInt())
            else -> Unit
        }
    }

    override fun isTimeUp(): Boolean = startTimeMillis == sessionDurationMillis

    fun showCompletion() {
        // compareAndSet lets only the first call speak and schedule the finish; the finally block
        // schedules the finish even if speaking throws.
        if (isCompleting.compareAndSet(false, true)) {
            try {
                speak(getString(R.string.tts_exercise_competed))

            } finally {
                Handler(Looper.getMainLooper()).postDelayed({
                    activity?.finish()
                }, 1_500) // задержка в 1,5 секунды
            }
        }
    }

    override fun onSessionEnd() {
        stopSession()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ExerciseStartOutdoorBinding {
        val view = inflater.inflate(R.layout.fragment_rx_exercise_start_treadmill, container, false)
        // Every view of the layout must be present, otherwise binding fails with the missing ID
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // These three views are only checked for presence; the binding does not receive them.
        requireChild<ConstraintLayout>(R.id.button_layout)
        requireChild<ConstraintLayout>(R.id.content_layout)
        requireChild<TextView>(R.id.description)
        return ExerciseStartOutdoorBinding(
            view as ScrollView,
            MapToolbarBinding.bind(requireChild(R.id.header)),
            requireChild<ImageView>(R.id.imvBtnStop),
            MeasureToggleBinding.bindSecondary(requireChild(R.id.measure_layout)),
            Smo2LineChartLayoutBinding.bind(requireChild(R.id.smo2_line_chart_layout)),
            requireChild<ExerciseTipsView>(R.id.tips),

        )
    }

    /* How this screen follows the session's view model (the handlers hold the behaviour). */

    /** The sensor's connection states. */
    fun onTimerEvent(bleState: String) = handleBleState(bleState)

    /** A tick of the run's countdown (ExerciseTickHandler). */
    fun onElapsedTimeChanged(remainingMillis: Long) = ExerciseTickHandler(this)(remainingMillis)
    /**
     * Stores the new remaining time first, so the REST_TIME refresh shows it.
     */
    fun updateTimer(remainingMillis: Long) {
        startTimeMillis = remainingMillis
        applyMeasureType(MeasureType.REST_TIME)
    }

    /** An SmO2 sample goes on the live chart, coloured by its intensity. */
    fun updateSmo2Value(value: Double) {
        val chart = binding.smo2LineChartLayout.smo2LineChart
        chart.addSmo2Entry(value, viewModel.getSmo2Color(requireContext(), value))
    }

    /** A stage's average SmO2: announced every few minutes (smo2AverageStageCoroutine2). */
    fun updateAverageSpeed(average: Double) = smo2AverageStageCoroutine2(this, average)

    /**
     * Both this delegate and the next build a new handler on each call and pass it this fragment
     * along with the state.
     */
    fun updateMeasureState(state: com.norvalia.repace.viewModel.base.MeasureState) = MeasureStateHandler3(this)(state)

    fun handleTimerState(state: String) = ExerciseTimerStateHandler(this)(state)

    /** A toggle was tapped: it shows the next type, whose value is refreshed, and the order is kept. */
    fun onMeasureToggleClick(view: View) {
        // Views that are not toggles are ignored; the new order is saved on the main thread.
        val toggle = view as? ExerciseToggleLayout ?: return
        toggle.advanceMeasureType()
        applyMeasureType(toggle.type)
        launchOnMain { toggleRxTreadmill() }
    }

    /* What the screen's callbacks read. */
    var currentMinute = 0
    /**
     * Null when the host activity is not a SpeechBaseActivity or the fragment is detached.
     */
    fun speechBaseActivity(): app.test.ui.SpeechBaseActivity<*>? = activity as? app.test.ui.SpeechBaseActivity<*>

    /** The stage (minute block) the run is in, as the tick (OnTimerTickCoroutine) counts it. */
    /** How often the sensor was lost (the finish flow runs with at most 10). */
    val level: Int get() = attemptCount

    /**
     * Alias of stageIndex, so callers read and reset the stage through it.
     */
    var tickCount: Int
        get() = stageIndex
        set(value) { stageIndex = value }

    /** After a tick (which runs off the main thread): the remaining time is shown. */
    fun updateDisplay() = launchOnMain { applyMeasureType(MeasureType.REST_TIME) }

    /** After a tick: every toggle refreshes the value it shows (distance, pace, calories follow the time). */
    fun notifyListener() = launchOnMain { measureToggles.forEach { applyMeasureType(it.type) } }

    companion object {
        /**
         * Every type a toggle can cycle through, handed to initMeasureTypes.
         */
        val measureTypes = listOf(
            MeasureType.REST_TIME,
            MeasureType.PRESCRIPTION_SPEED,
            MeasureType.DISTANCE,
            MeasureType.BPM,
            MeasureType.PACE,
            MeasureType.CALORIE
        )
        /**
         * One type per toggle, used when no saved order exists.
         */
        val defaultMeasureTypes = listOf(
            MeasureType.REST_TIME,
            MeasureType.PRESCRIPTION_SPEED,
            MeasureType.DISTANCE,
            MeasureType.BPM,
        )

    }
}
