/*
 * Shows the rest countdown that comes before a stage of the outdoor test and routes the view
 * model's streams back to the screen. onViewCreated reads the stage, speed, gender and sound
 * setting from AppPreferences, sizes the image to the screen width, subscribes to the view model
 * and then calls prepareDorriLio. Timer ticks reach TimerTickCoroutine, which writes timerMillis
 * and redraws the time and stage. Status strings either stop the countdown service or go to
 * TimerStateHandler2. The stage field decides both the stop dialog text and whether finishTest
 * keeps a result.
 */
package app.dorriLio.ui

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.DorriLioViewModel
import extensions.observeFailure as failure
import extensions.observe
import extensions.observeEvent
import state.TestPhase
import com.norvalia.repace.viewModel.base.MeasureState
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.service.timer.CountdownTimerService
import android.content.Intent
import event.Event
import extensions.setEvent
import app.binding.MapToolbarBinding
import app.binding.PreDorriLioOutdoorBinding
import database.AppPreferences
import util.setSpeedText

class PreDorriLioOutdoorFragment(): HiltFragmentBase() {

    /**
     * Remaining countdown in milliseconds. It is reset to TIMER_30_SEC in onViewCreated and
     * overwritten by TimerTickCoroutine on every tick.
     */
    var timerMillis = 0L
    /**
     * Read from AppPreferences in onViewCreated. Above INDEX_FIRST it changes the stop dialog text
     * and makes finishTest keep the result.
     */
    var stage = INDEX_FIRST
    /**
     * activityViewModels shares one DorriLioViewModel with the host activity.
     */
    val viewModel by activityViewModels<DorriLioViewModel>()

    companion object {
        const val INDEX_FIRST = 1
        const val TIMER_30_SEC = 30000L
    }


    override fun getDialogMessage(dialogTag: String): String {
        // From stage 2 on, any dialog tag gets the stop-with-save message; stage 1 uses the base
        // message.
        return if (stage > INDEX_FIRST) {
            getString(R.string.content_dialog_stop_lt_test_with_save)
        } else {
            super.getDialogMessage(dialogTag)
        }
    }

    override fun onResume() {
        // The bell icon is set from the stored setting each time the fragment resumes.
        super.onResume()
        if(AppPreferences.isSoundOn()){
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        }else{
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
    }

    override fun onTimerStart() {
        // The view model starts first, then the base timer handling runs. The progress shown by
        // handleMeasureStart is hidden last.
        viewModel.startDorriLio()
        super.onTimerStart()
        hideProgress()
    }

    override fun stopTest() {
        // Only opens the confirmation dialog; nothing is stopped until it is confirmed.
        showStopDialog("StopDorriLioByUser")
    }

    /** The stop dialog's Stop (stopTest only asks). */
    override fun onStopConfirmed() = finishTest()

    override fun finishTest() {
        // For example, stage 3 stops with STOP_TEST_WITH_RESULT, while stage 1 cancels the
        // pre-test without a result.
        if (stage > INDEX_FIRST) {
            viewModel.stopDorriLioWithResult(TestPhase.STOP_TEST_WITH_RESULT)
        } else {
            viewModel.cancelPreDorriLio()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The counters are reset before the stage is read, so each view creation starts a full 30
        // s rest.
        tickCount = 0
        timerMillis = TIMER_30_SEC
        stage = AppPreferences.getStage()

        // Usable screen width in pixels, without the system bars on API 30+
        val screenWidth = run {
            // Without an attached activity the width is 0.
            val activity = getBaseActivity()
            if (activity != null) {
                val realWidth: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val metrics = activity.windowManager.currentWindowMetrics
                    // On API 30+ the left and right system-bar insets are subtracted from the
                    // window bounds.
                    metrics.bounds.width() - metrics.windowInsets
                        .getInsets(WindowInsets.Type.systemBars()).left -
                            metrics.windowInsets.getInsets(WindowInsets.Type.systemBars()).right
                } else {
                    val dm = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(dm)
                    dm.widthPixels
                }
                realWidth
            } else {
                0
            }
        }
        // Pixels become dp, 32 dp are taken off, and the result goes back to pixels. For example,
        // 1080 px at density 3 gives 360 dp, then 328 dp, then 984 px wide and 560 px high (984 ×
        // 0.57 truncated).
        val dp = (screenWidth / Resources.getSystem().displayMetrics.density).toInt()
        val size = ((dp - 32) * Resources.getSystem().displayMetrics.density).toInt()
        binding.imvTreadmill.layoutParams.width = size
        binding.imvTreadmill.layoutParams.height = (size * 0.57).toInt()

        binding.header.backButton.setOnClickListener { onBackClicked() }
        binding.header.titleText.text = getText(R.string.lt_test)

        binding.imvBtnStop.setOnClickListener { stopTest() }

        // The stage is padded to two digits: 7 shows "07", and 12 shows "12".
        binding.tvStage.text = if (stage > 9) "$stage" else "0$stage"
        binding.header.narrationButton.setOnClickListener { onSoundClicked() }


        val speed = AppPreferences.getSpeed()

        // From stage 2 on, the previous stage's completion and the new stage's countdown are
        // spoken as one text. For stage 3 that means stage 2 completed plus stage 3 starting,
        // posted 500 ms later on the main looper.
        if (stage >1) {
            val stageCompleteSpeech = getString( R.string.tts_lt_test_stage_completed, stage - 1)
            val countdownSpeech = getString( R.string.tts_lt_test_start_in_thirty_sec,stage)
            val ttsText = stageCompleteSpeech + countdownSpeech

            Handler(Looper.getMainLooper()).postDelayed({
                speakUText(ttsText)
            }, 500)
        }
        // A stored speed of 0.0 leaves the speed text as the layout sets it.
        if (speed != 0.0) {
            val unit = AppPreferences.getUnitSystem()
            binding.tvOutdoorSpeed.setSpeedText(speed, unit)
        }

        val ui = AppPreferences.getUserInfo()
        // Any gender value other than exactly "male" gets the woman image.
        if (ui.gender == "male") {
            binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_man)
        } else {
            binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_woman)
        }

        val model = viewModel
        // Stage events go to HandleMeasureStateReference, failures to handleOnFailure, status
        // strings to onStatus and ticks to onTick. All of these are registered before
        // prepareDorriLio is called.
        observe(model.stage, ::onStageChanged)
        observe(model.message, ::onMessage)
        failure(model.failure, ::onTestState)
        observeEvent(model.status, ::onStatus)
        observeEvent(model.timerTick, ::onTick)
        viewModel.prepareDorriLio()
    }

    override fun isFixedDuration(): Boolean {
        // True while the countdown still holds exactly 30000 ms. A tick of 29000 makes it false,
        // while a tick of 0 restores 30000 in TimerTickCoroutine.
        return timerMillis == TIMER_30_SEC
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PreDorriLioOutdoorBinding {
        // Each required view is checked in turn, and missingId is updated before each lookup, so
        // the exception names the first absent view. The ctlTop, llMid and text views are only
        // checked for presence and are not passed to the binding. The root must be a LinearLayout.
        val view = inflater.inflate(R.layout.fragment_pre_lt_test_outdoor, container, false)
        var missingId = R.id.ctlTop
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ctlTop) != null) {
            missingId = R.id.header
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
            if (headerView != null) {
                val copyWithClassName = MapToolbarBinding.bind(headerView)
                missingId = R.id.imvBtnStop
                val imvBtnStop = ViewBindings.findChildViewById<ImageView>(view, R.id.imvBtnStop)
                if (imvBtnStop != null) {
                    missingId = R.id.imvTreadmill
                    val imvTreadmill = ViewBindings.findChildViewById<ImageView>(view, R.id.imvTreadmill)
                    if (imvTreadmill != null) {
                        missingId = R.id.llMid
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llMid) != null) {
                            missingId = com.mapbox.maps.R.id.text
                            if (ViewBindings.findChildViewById<TextView>(view, com.mapbox.maps.R.id.text) != null) {
                                missingId = R.id.tvOutdoorSpeed
                                val durationLayout = ViewBindings.findChildViewById<TextView>(view, R.id.tvOutdoorSpeed)
                                if (durationLayout != null) {
                                    missingId = R.id.tvStage
                                    val tvStage = ViewBindings.findChildViewById<TextView>(view, R.id.tvStage)
                                    if (tvStage != null) {
                                        missingId = R.id.tvTimeStart
                                        val timeLayout = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimeStart)
                                        if (timeLayout != null) {
                                            return PreDorriLioOutdoorBinding(view as LinearLayout,copyWithClassName,imvBtnStop,imvTreadmill,durationLayout,tvStage,timeLayout)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id into its full resource name for the message.
        val missingName = view.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: $missingName")
    }

    var tickCount = 0

    /** The stage this rest leads to; stage 1 also calibrates the sensor. */
    val testStep: Int get() = stage

    /**
     * Used by the delayed stage announcement in onViewCreated.
     */
    fun speakUText(text: String) = speak(text)

    /**
     * The header back button is handled as a stop by the user.
     */
    fun onBackClicked() = onUserStop()

    fun onSoundClicked() {
        // The stored setting is flipped first, so the icon and updateSoundIcon both see the new
        // value.
        val soundOn = !AppPreferences.isSoundOn()
        AppPreferences.setSoundOn(soundOn)
        binding.header.narrationButton.setImageResource(if (soundOn) R.drawable.ic_bell else R.drawable.ic_bell_mute)
        updateSoundIcon()
    }

    /** Waiting for the sensor before the calibration. */
    fun handleMeasureStart() = showProgress(false)

    /** Calibration is done: the 30 s rest runs. */
    fun startRestTimer() = onTimerStart()

    /** The gain is set: the rest samples are measured. */
    fun startPreMeasurement() {
        // Posts REST_TEST_START into the view model's test state as an event.
        viewModel.mutableTestState.setEvent(TestPhase.REST_TEST_START)
    }

    /** The sensor's rest data ended: the stage screen follows. */
    fun resumeTest() = viewModel.finishPreTest()

    fun updateStageView() {
        // Called on every timer tick, with the same two-digit padding as onViewCreated.
        binding.tvStage.text = if (stage > 9) "$stage" else "0$stage"
    }

    fun onStageChanged(state: Event<MeasureState>) {
        // Only content still returned by getContentIfNotHandled is passed on; a null result is
        // dropped.
        state.getContentIfNotHandled()?.let { HandleMeasureStateReference(this)(it) }
    }

    fun onMessage(message: Event<String>) {
        // The toast shows only while a base activity is attached.
        message.getContentIfNotHandled()?.let { getBaseActivity()?.showToast(it) }
    }

    fun onTestState(failure: Failure) = handleOnFailure(failure)

    /** A stop by the user ends the countdown service too; countdown states go to TimerStateHandler2. */
    fun onStatus(status: String) {
        if (status == "STOP_TEST_BY_USER") {
            // The countdown service is stopped with an explicit Intent to its class.
            requireContext().stopService(Intent(requireContext(), CountdownTimerService::class.java))
        } else {
            TimerStateHandler2(this)(status)
        }
    }

    fun onTick(millisLeft: Long) {
        // Each tick launches a coroutine on the main thread that stores the remaining time and
        // redraws the timer and stage.
        launchOnMain { TimerTickCoroutine(millisLeft, this@PreDorriLioOutdoorFragment).run(this) }
    }

    /** A lost sensor: the disconnect is counted and the user is asked to pair again. */
    fun handleBleState(state: String) {
        // Only this exact action string counts; any other state is ignored. Confirming the dialog
        // calls refreshTestState.
        if (state == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") {
            disconnectCount++
            getBaseActivity()?.showDisconnectedDialog { refreshTestState() }
        }
    }
}
