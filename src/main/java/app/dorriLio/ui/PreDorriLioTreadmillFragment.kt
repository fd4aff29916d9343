/*
 * Runs the rest countdown shown before each treadmill stage of the LT test. It reads the stage and
 * the last speed from AppPreferences and drives the rest through the activity-scoped
 * DorriLioViewModel. onViewCreated builds the screen and subscribes to the view model's stage,
 * message, failure, status, timer and timer-state events, and only then calls
 * preparePreTestTreadmill. currentStage decides what stopping means: on stage 1 the pre-test is
 * cancelled, and on a later stage the test stops with a result. startTest starts the test in the
 * view model, runs the base start, then finishes the pre-test.
 */
package app.dorriLio.ui

import android.content.Intent
import android.os.Bundle
import extensions.setEvent
import state.TestPhase
import com.norvalia.repace.service.timer.CountdownTimerService
import fitness.TimeUtils
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.FragmentPreDorriLioTreadmillBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import extensions.observeEvent
import extensions.observeFailure
import util.setSpeedText
import state.LtTestState

class PreDorriLioTreadmillFragment : HiltFragmentBaseB<FragmentPreDorriLioTreadmillBinding>() {

    /**
     * The stage about to start, counted from 1. It is reloaded from AppPreferences on view
     * creation and on each stage event, and every stop path branches on whether it exceeds 1.
     */
    var currentStage: Int = DEFAULT_STAGE
    /**
     * Length of the rest in milliseconds; isDefaultDuration and updateTimerViews both measure it
     * against PAUSE_DURATION_MS.
     */
    var stageDurationMs: Long = 0L

    companion object {
        private const val DEFAULT_STAGE = 1
        private const val PAUSE_DURATION_MS = 30_000L
    }
    val viewModel: DorriLioViewModel by activityViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPreDorriLioTreadmillBinding {
        return FragmentPreDorriLioTreadmillBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both counters are reset here, so a recreated view starts a fresh 30 s rest instead of
        // keeping the fragment's earlier values.
        elapsedTime = 0
        stageDurationMs = PAUSE_DURATION_MS
        currentStage = AppPreferences.getStage()
        val lastSpeed = AppPreferences.getSpeed()

        // Only from stage 2 on is there a finished stage to announce. For stage 3, the completed
        // string for 2 and the start string for 3 are joined and spoken after a 500 ms delay on
        // the main looper.
        if (currentStage > 1) {
            val prevStage = currentStage - 1
            val completedMsg =
                getString(R.string.tts_lt_test_stage_completed, prevStage)
            val startMsg = getString(R.string.tts_lt_test_start_in_thirty_sec, currentStage)
            val ttsMessage = "$completedMsg $startMsg"
            Handler(Looper.getMainLooper()).postDelayed({
                speakTTS(ttsMessage)
            }, 500)
            binding.text.text = getString(R.string.lt_stop_warning_text)
        }
        // Pads single-digit stages to two characters: 3 shows as "03" and 12 as "12".
        binding.tvStage.text = "${if (currentStage > 9) currentStage else "0$currentStage"}"
        // A stored speed of exactly 0.0 counts as none, which leaves the speed text as laid out.
        if (lastSpeed != 0.0) {
            val speedUnit = AppPreferences.getUnitSystem()
            val tvLast = binding.tvTreadmillSpeed
            tvLast.setSpeedText(lastSpeed, speedUnit)
        }
        binding.header.titleText.text = getText(R.string.lt_test)
        binding.header.backButton.setOnClickListener { showStopDialog("StopDorriLioByUser") }
        binding.imvBtnStop.setOnClickListener { showStopDialog("StopDorriLioByUser") }
        // The stored flag is flipped first and the icon is picked from the new value, so the icon
        // and the preference stay in step; onResume re-syncs the icon from the preference.
        binding.header.narrationButton.setOnClickListener {
            val narrationEnabled = !AppPreferences.isSoundOn()
            AppPreferences.setSoundOn(narrationEnabled)
            binding.header.narrationButton.setImageResource(
                if (narrationEnabled) R.drawable.ic_bell else R.drawable.ic_bell_mute
            )
        }
        val isMale = AppPreferences.getUserInfo().gender == "male"
        val imgRes = if (isMale) R.drawable.img_treadmill_man else R.drawable.img_treadmill_woman
        binding.imvTreadmill.setImageResource(imgRes)
        with(viewModel) {
            // The event payload is ignored, and the stage is reread from AppPreferences, the same
            // source onViewCreated uses.
            observeEvent(stage) { currentStage = AppPreferences.getStage() }
            observeEvent(message) { baseActivity?.showToast(it) }
            observeFailure(failure) { baseActivity?.handleOnFailure(it) }
            // Only a stop by the user ends the countdown service here.
            observeEvent(status) { state ->
                if (state == LtTestState.STOP_TEST_BY_USER) {
                    stopAllServices()
                }
            }
            observeEvent(timer) { timer ->
                updateProgressBar(timer)
            }
        }
        // The countdown's end moves on to the stage (or drops the test without the sensor).
        observeEvent(viewModel.timerState, TimerStateHandler4(this))
        // Called after every observer is registered, so the fragment is already subscribed when
        // preparation starts.
        viewModel.preparePreTestTreadmill()
    }

    /**
     * From stage 2 on, the stop dialog uses the with-save text, matching the
     * stopDorriLioWithResult branch of the stop handlers.
     */
    override fun getDialogMessage(dialogTag: String): String {
        return when {
            currentStage > 1 -> getString(R.string.content_dialog_stop_lt_test_with_save)
            else -> super.getDialogMessage(dialogTag)
        }
    }

    /**
     * Stage 1 has no finished stage, so the pre-test is only cancelled; later stages stop the test
     * with STOP_TEST_BY_USER.
     */
    override fun onStopClicked() {
        when {
            currentStage > 1 -> viewModel.stopDorriLioWithResult(LtTestState.STOP_TEST_BY_USER)
            else -> viewModel.cancelPreTest()
        }
    }

    /**
     * Same split as onStopClicked, but a later stage stops with STOP_TEST_WITH_RESULT.
     */
    override fun onStopRequested() {
        when {
            currentStage > 1 -> viewModel.stopDorriLioWithResult(LtTestState.STOP_TEST_WITH_RESULT)
            else -> viewModel.cancelPreTest()
        }
    }

    /**
     * The view model starts the test before the base class does, and finishPreTest runs last to
     * hand over to the stage screen.
     */
    override fun startTest() {
        viewModel.startDorriLio()
        super.startTest()
        finishPreTest()
    }

    override fun onBackPressedStop() {
        showStopDialog("StopDorriLioByUser")
    }

    /**
     * True while the rest length is the 30 s default that onViewCreated and startStageTimer set.
     */
    override fun isDefaultDuration(): Boolean {
        return stageDurationMs == PAUSE_DURATION_MS
    }

    override fun onResume() {
        super.onResume()
        when {
            AppPreferences.isSoundOn() -> binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
            else -> binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
    }

    /**
     * Null once the fragment has no view, so callbacks that outlive the view can check it before
     * touching views.
     */
    val _binding: FragmentPreDorriLioTreadmillBinding? get() = if (view != null) binding else null

    fun speakTTS(message: String) = speak(message)

    /** After the sensor's measure data ended: the test goes on to its stage. */
    fun resumeTest() = startTest()

    fun isDeviceConnected(): Boolean = isConnected()

    /** Waiting for the sensor before the calibration. */
    fun resetStage() = showProgress(false)

    /** Calibration is done: the 30 s rest runs. */
    fun startStageTimer() {
        stageDurationMs = PAUSE_DURATION_MS
        hideProgress()
    }

    /** The gain is set: the rest samples are measured. */
    fun onStageComplete() {
        viewModel.mutableTestState.setEvent(TestPhase.REST_TEST_START)
    }

    /** The rest is over: the stage screen follows. */
    fun finishPreTest() = viewModel.finishPreTest()

    /** The user stopped the test: the countdown service ends with it. */
    fun stopAllServices() {
        requireContext().stopService(Intent(requireContext(), CountdownTimerService::class.java))
    }

    /** Time left of the rest, in the timer text. */
    fun updateProgressBar(millisLeft: Long) {
        binding.timerText.text = TimeUtils.formatSeconds(millisLeft)
    }

    /** After a tick: the seconds of the rest that have run. */
    fun updateTimerViews() {
        // The result is truncated to whole seconds: with stageDurationMs at 12_000 this gives
        // (30_000 - 12_000) / 1000 = 18, and at the default it gives 0.
        elapsedTime = ((PAUSE_DURATION_MS - stageDurationMs) / 1000).toInt()
    }

    /** The sensor is gone when the rest ends: the test is dropped and the screen closes. */
    fun cancelMeasurement() {
        viewModel.cancelPreTest()
        finishTest()
    }

    /** A lost sensor: the disconnect is counted and the user is asked to pair again. */
    fun handleBleState(state: String) {
        // Any other action string is ignored, and the dialog is handed refreshTestState as its
        // callback.
        if (state == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") {
            disconnectCount++
            baseActivity?.showDisconnectedDialog { refreshTestState() }
        }
    }
}
