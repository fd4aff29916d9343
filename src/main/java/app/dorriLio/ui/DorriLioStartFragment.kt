/*
 * Drives one stage of a treadmill test on screen. createBinding builds the binding by finding each
 * required child view. onViewCreated resets the stage state from preferences, wires the header
 * buttons, hands the view model's streams to handler objects, launches StartStageTask and speaks
 * the stage announcement after 500 ms. Timer ticks keep remainingMillis, the clock and the
 * progress ring in step, and stopTest reads remainingMillis to choose between submitting a result
 * and cancelling. The stop paths branch on stageNumber: from stage 2 the view model is asked to
 * stop with a StopTestType, while stage 1 runs stage tasks instead.
 */
package app.dorriLio.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import databinding.FragmentLtTestStartTreadmillBinding as BaseBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.DorriLioViewModel
import com.norvalia.repace.viewModel.base.StopTestType
import databinding.FragmentLtTestStartTreadmillBinding
import app.binding.MapToolbarBinding as HeaderBinding
import formatting.TimeFormatter
import util.setSpeedText
import database.AppPreferences
import viewmodeltasks.CancelTestTask
import viewmodeltasks.EndStageTask
import viewmodeltasks.NextStageTask
import viewmodeltasks.StartStageTask
import viewmodeltasks.StopFirstStageTask
import viewutils.ViewLookup
import java.util.concurrent.atomic.AtomicBoolean
import extensions.observe
import extensions.observeEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

/**
 * Overrides the dialog, sound and stop hooks of BaseTestFragment, and reads binding as
 * FragmentLtTestStartTreadmillBinding throughout.
 */
class DorriLioStartFragment : BaseTestFragment() {

    /**
     * Passed as the current speed to submitResult by both stopTest and handleTimeFinish.
     */
    var currentSpeed: Double = 0.0
    /**
     * Time left in the stage. It is reset to STAGE_MS in onViewCreated and overwritten on each
     * tick, so isTimerAtFullDuration stays true until a tick reports a different value.
     */
    var remainingMillis: Long = 0L
    var isPaused: Boolean = false
    var currentStage: Int = 1
    /**
     * Holds a placeholder until onViewCreated loads the stored speed, which is then shown, spoken
     * and submitted as the start speed.
     */
    var initialSpeed: Double = 3.6
    /**
     * Stage read from preferences. Values above 1 switch the stop dialog text and the stop paths,
     * and a value of 1 selects the first-stage announcement.
     */
    var stageNumber: Int = 1

    // === Controle interno ===
    val stopRequested = AtomicBoolean(false)

    /**
     * Scoped to the activity, so other fragments of the same activity share it, and its
     * viewModelScope outlives this fragment's view.
     */
    val viewModel: DorriLioViewModel by activityViewModels()

    /**
     * Each lookup runs only if the previous view was found. id is set to the view about to be
     * looked up, so when a lookup returns null the code falls through with id naming that view;
     * for example, a missing tvSpeed leaves id at R.id.tvSpeed. ctlMid, ctlTop and heart_rate_text
     * must exist but are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BaseBinding {
        val view = inflater.inflate(R.layout.fragment_lt_test_start_treadmill, container, false)
        var id = R.id.circularProgressBar
        val progressBar = ViewLookup.findChildViewById(view, R.id.circularProgressBar) as CircularProgressBar?
        if (progressBar != null) {
            id = R.id.ctlMid
            if (ViewLookup.findChildViewById(view, R.id.ctlMid) as ConstraintLayout? != null) {
                id = R.id.ctlTop
                if (ViewLookup.findChildViewById(view, R.id.ctlTop) as ConstraintLayout? != null) {
                    id = R.id.header
                    val headerView = ViewLookup.findChildViewById(view, R.id.header)
                    if (headerView != null) {
                        val headerBinding = HeaderBinding.bind(headerView)
                        id = R.id.heart_rate_text
                        if (ViewLookup.findChildViewById(view, R.id.heart_rate_text) as TextView? != null) {
                            id = R.id.imvBtnStop
                            val stopButton = ViewLookup.findChildViewById(view, R.id.imvBtnStop) as ImageView?
                            if (stopButton != null) {
                                id = R.id.smO2_text
                                val smO2Text = ViewLookup.findChildViewById(view, R.id.smO2_text) as TextView?
                                if (smO2Text != null) {
                                    id = R.id.tvSpeed
                                    val speedText = ViewLookup.findChildViewById(view, R.id.tvSpeed) as TextView?
                                    if (speedText != null) {
                                        id = R.id.tvStage
                                        val stageText = ViewLookup.findChildViewById(view, R.id.tvStage) as TextView?
                                        if (stageText != null) {
                                            id = R.id.tvTimeRemaining
                                            val timeRemainingText =
                                                ViewLookup.findChildViewById(view, R.id.tvTimeRemaining) as TextView?
                                            if (timeRemainingText != null) {
                                                id = R.id.tvTotalDistance
                                                val totalDistanceText =
                                                    ViewLookup.findChildViewById(view, R.id.tvTotalDistance) as TextView?
                                                if (totalDistanceText != null) {
                                                    // The root view must be a LinearLayout, or this cast
                                                    // throws.
                                                    return FragmentLtTestStartTreadmillBinding(
                                                        view as LinearLayout, progressBar, headerBinding, stopButton,
                                                        smO2Text, speedText, stageText, timeRemainingText,
                                                        totalDistanceText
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
        // Reached only when a lookup fails; the resource name of the last assigned id goes into
        // the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The attempt count restarts at zero each time a view is created.
        this.attemptCount = ZERO_INDEX
        remainingMillis = DorriLioViewModel.STAGE_MS
        stageNumber = AppPreferences.getStage()
        initialSpeed = AppPreferences.getSpeed()
        currentStage = 1
        // Clears any stop request left from an earlier view; lazySet is an ordered write that
        // other threads may see slightly later.
        stopRequested.lazySet(false)
        speedUnit = AppPreferences.getUnitSystem()
        val typedBinding = binding as FragmentLtTestStartTreadmillBinding
        // The back button is hidden but still has a click listener that routes to onStopRequested.
        typedBinding.headerInclude.backButton.visibility = View.INVISIBLE
        val headerBinding = typedBinding.headerInclude
        headerBinding.backButton.setOnClickListener { onStopRequested() }
        val titleText: CharSequence = getText(com.norvalia.repace.R.string.lt_test)
        headerBinding.titleText.text = titleText
        typedBinding.unitText.setSpeedText(initialSpeed, speedUnit)
        val remainingTime = TimeFormatter.formatTime(remainingMillis)
        typedBinding.maxText.text = remainingTime
        // Local copy of the field, read by the padding and the spoken announcement below.
        val stageNumber = stageNumber
        // Pads single-digit stages to two characters: stage 3 shows 03, and stage 12 shows 12.
        val minText = if (stageNumber > 9) "$stageNumber" else "0$stageNumber"
        typedBinding.minText.text = minText
        // Progress counts elapsed time, so with this maximum the ring fills from empty at the
        // start of the stage to full at its end.
        typedBinding.progressRing.progressMax = DorriLioViewModel.STAGE_MS.toFloat()
        headerBinding.narrationButton.setOnClickListener {
            // Toggles the stored sound preference, then redraws the bell icon from the new value.
            AppPreferences.setSoundOn(!AppPreferences.isSoundOn())
            updateSoundIcon()
        }
        // Routes through onUserStop, which only opens the StopDorriLioByUser dialog.
        typedBinding.iconImage.setOnClickListener { onUserStop() }

        // Each handler object keeps a reference to this fragment and forwards the stream's values
        // to it.
        observe(viewModel.smO2, SmO2ValueHandlerReference(this))
        observe(viewModel.ltAnalysis, LtAnalysisHandler(this))
        observe(viewModel.measureState, MeasureStateHandler(this))
        observe(viewModel.bleState, BleStateHandler(this))
        observe(viewModel.totalDistance, TotalDistanceHandler(this))
        observeEvent(viewModel.failureEvent, OutdoorFailureHandler(this))

        // Timer state and ticks arrive as events; the ticks go to onTimerTick.
        val timerStateReference = TimerStateHandler(this)
        observeEvent(viewModel.timerState, timerStateReference)

        val tickReference = { millisLeft: Long -> onTimerTick(millisLeft) }
        observeEvent(viewModel.timerTick, tickReference)

        val model = viewModel
        // Launched in the view model's scope, so starting the stage is not cancelled along with
        // this view.
        model.viewModelScope.launch(block = StartStageTask(model))

        // Stage 1 joins a prefix string with a postfix formatted with the speed and unit; other
        // stages use a single formatted start string.
        val speedVoice: String = when (stageNumber) {
            1 -> getString(com.norvalia.repace.R.string.tts_lt_test_first_stage_prefix) + " " +
                 getString(com.norvalia.repace.R.string.tts_lt_test_first_stage_postfix, initialSpeed, getSpeedUnit())
            else -> getString(com.norvalia.repace.R.string.tts_lt_test_start, initialSpeed, getSpeedUnit())
        }

        // The speech is posted to the main looper 500 ms after setup completes.
        Handler(Looper.getMainLooper()).postDelayed({ speak(speedVoice) }, 500L)
    }

    override fun getDialogMessage(dialogTag: String): String {
        // From stage 2 on, the stop dialog uses the with-save text, in line with onStopConfirmed
        // asking for STOP_TEST_WITH_RESULT at those stages.
        return if (stageNumber > 1) getString(R.string.content_dialog_stop_lt_test_with_save)
        else super.getDialogMessage(dialogTag)
    }

    override fun updateSoundIcon() {
        // The base update runs first; this method then sets the header's bell or muted bell to
        // match the current preference.
        super.updateSoundIcon()
        if (AppPreferences.isSoundOn()) {
            (binding as FragmentLtTestStartTreadmillBinding).headerInclude.narrationButton.setImageResource(com.norvalia.repace.R.drawable.ic_bell)
        } else {
            (binding as FragmentLtTestStartTreadmillBinding).headerInclude.narrationButton.setImageResource(com.norvalia.repace.R.drawable.ic_bell_mute)
        }
    }

    override fun onStopRequested() {
        // Later stages ask the view model for a user stop; stage 1 instead posts finishStage twice
        // on the main looper.
        if (stageNumber > 1) viewModel.requestStop(StopTestType.STOP_TEST_BY_USER)
        else {
            // A zero delay still defers NextStageTask until after the current main-thread work;
            // EndStageTask follows 1500 ms later.
            Handler(Looper.getMainLooper()).postDelayed({ finishStage(ZERO_INDEX) }, ZERO_INDEX.toLong())
            Handler(Looper.getMainLooper()).postDelayed({ finishStage(1) }, 1500L)
        }
    }

    fun finishStage(attemptCnt: Int) {
        // Zero selects NextStageTask; any other count selects EndStageTask.
        if (attemptCnt == ZERO_INDEX) {
            val model = viewModel
            model.viewModelScope.launch(block = NextStageTask(model))
        } else {
            val model = viewModel
            model.viewModelScope.launch(block = EndStageTask(model))
        }
    }

    override fun stopTest() {
        // While no tick has changed the time, the result is submitted with true as the third
        // argument; otherwise the test is cancelled.
        if (isTimerAtFullDuration()) {
            viewModel.submitResult(initialSpeed, currentSpeed, true)
        } else {
            val model = viewModel
            // launch returns at once, so CancelTestTask may still be running when the base
            // stopTest and finishTest execute.
            model.viewModelScope.launch(block = CancelTestTask(model))
            super.stopTest()
            finishTest()
        }
    }

    override fun onStopConfirmed() {
        // Mirrors onStopRequested: later stages stop with a result, and stage 1 runs
        // StopFirstStageTask.
        if (stageNumber > 1) {
            viewModel.requestStop(StopTestType.STOP_TEST_WITH_RESULT)
        } else {
            val model = viewModel
            model.viewModelScope.launch(block = StopFirstStageTask(model))
        }
    }

    /**
     * Uses an exact comparison, so a tick that reports exactly STAGE_MS keeps this true.
     */
    override fun isTimerAtFullDuration(): Boolean = remainingMillis == DorriLioViewModel.STAGE_MS

    override fun onUserStop() { showDialog("StopDorriLioByUser") }

    /** After the sensor's data are in: measuring the stage goes on. */
    fun continueMeasurement() = viewModel.startDorriLio()

    /** The stage's time left: the clock and the ring follow it. */
    fun onTimerTick(millisLeft: Long) {
        remainingMillis = millisLeft
        binding.maxText.text = TimeFormatter.formatTime(millisLeft)
        // Shows elapsed time as progress: with a 300000 ms stage and 120000 ms left, the ring
        // shows 180000 of 300000.
        binding.progressRing.progress = (DorriLioViewModel.STAGE_MS - millisLeft).toFloat()
    }

    /** The stage ran its 5 minutes at the treadmill speed: the analysis decides what follows. */
    suspend fun handleTimeFinish() {
        // Same call as the full-duration branch of stopTest, but with false as the third argument.
        viewModel.submitResult(initialSpeed, currentSpeed, false)
    }

    /**
     * Switches to the main dispatcher, builds HandleTotalDistanceCoroutine for the distance and
     * returns it; the caller stays suspended until then.
     */
    suspend fun handleTotalDistance(distance: Double) = withContext(Dispatchers.Main) {
        HandleTotalDistanceCoroutine(this@DorriLioStartFragment, distance)
    }

    /**
     * Read from preferences on every access and never cached.
     */
    val distanceUnit: String get() = AppPreferences.getUnitSystem()

    /** A lost sensor: the disconnect is counted and the user is asked to pair again. */
    fun handleBleState(state: String) {
        // Only an exact match on this action counts, and other states are ignored. The counter
        // rises even when getBaseActivity returns null and no dialog appears, and the dialog's
        // callback calls refreshTestState.
        if (state == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") {
            disconnectCount++
            getBaseActivity()?.showDisconnectedDialog { refreshTestState() }
        }
    }

    companion object {
        /**
         * Serves as the reset attempt count, the zero delay and the finishStage selector.
         */
        const val ZERO_INDEX: Int = 0
    }
}
