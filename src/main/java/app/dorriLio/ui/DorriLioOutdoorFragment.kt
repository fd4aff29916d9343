/*
 * Drives the on-screen part of an outdoor test stage, with the view model doing the measuring.
 * When the view is created, the stage level, default speed, unit system and total distance are
 * read from preferences and shown. The header and stop buttons are wired to OutdoorClickListener,
 * and each view model stream (speed, analysis, stage, message, smo2Point, failure, status, timer)
 * gets a handler that holds this fragment. The test and location reception are then started.
 * speedLevel, defaultSpeed, currentSpeed, testDurationMs and unitSystem are shared by those
 * handlers and by the stop paths. Location updates for LT_TEST are stopped on every exit route:
 * view destruction, stopTest, adjustSpeed, and finishTest at level 1 or below.
 */
package app.dorriLio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.model.LocationTestType
import com.norvalia.repace.viewModel.DorriLioViewModel
import app.binding.MapToolbarBinding
import databinding.FragmentLtTestStartOutdoorBinding as ProgressCardBinding
import database.AppPreferences
import fitness.ViewUtils
import kotlinx.coroutines.launch
import state.TestPhase
import java.util.concurrent.atomic.AtomicBoolean
import extensions.observeEvent
import extensions.observeFailure

class DorriLioOutdoorFragment : BaseMeasureFragment<ProgressCardBinding>() {
    var timeoutMs = 0.0
    var currentSpeed = 0.0
    var defaultSpeed = 3.6
    var speedLevel = 1
    var testDurationMs = 0L
    var stepCount = 0
    var prevStatus = -1
    var speedTrend = -2
    var isStarted = false
    var isFinished = false
    @get:JvmName("viewModelProperty") // getViewModel() below is the accessor callers use
    val viewModel: DorriLioViewModel by activityViewModels()
    val pendingStop = AtomicBoolean(false)

    override fun onDestroyView() {
        // Location updates are stopped before the base class tears the view down, so leaving the
        // screen by navigation does not keep them running.
        viewModel.locationRepo.stopLocationUpdates(LocationTestType.LT_TEST)
        super.onDestroyView()
    }

    override fun getDialogMessage(dialogTag: String): String {
        // Uses the same threshold as finishTest: from level 2 up the dialog says a result will be
        // saved; at level 1 the base message is shown.
        return if (speedLevel > 1) {
            getString(R.string.content_dialog_stop_lt_test_with_save)
        } else {
            super.getDialogMessage(dialogTag)
        }
    }

    override fun updateSoundIcon() {
        super.updateSoundIcon()
        // The base update runs first, then the bell icon is set to match the stored sound
        // preference.
        if (AppPreferences.isSoundOn()) {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        } else {
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
        }
    }

    override fun stopTest() {
        viewModel.locationRepo.stopLocationUpdates(LocationTestType.LT_TEST)
        if (isFixedDuration) {
            viewModel.endStageDorriLio(defaultSpeed, timeoutMs, isLast = true)
        } else {
            // This branch only runs before onViewCreated has set testDurationMs. The release is
            // launched in the view model scope, the base stop runs, and then resumeTest calls
            // startDorriLio again.
            viewModel.viewModelScope.launch {
                viewModel.releaseDorriLio()
            }
            super.stopTest()
            resumeTest()
        }
    }

    /** The stop dialog's Stop: as its message says, a result is kept above level 1 (finishTest). */
    override fun onStopConfirmed() = finishTest()

    override fun showStopDialog() {
        showStopDialog("StopDorriLioDialog")
    }

    override fun finishTest() {
        // At stage 2 or higher the test ends with a result. At stage 1 location updates are
        // stopped first, then the run is cancelled with nothing kept.
        if (speedLevel > 1) {
            viewModel.stopDorriLioWithResult(TestPhase.STOP_TEST_WITH_RESULT)
        } else {
            viewModel.locationRepo.stopLocationUpdates(LocationTestType.LT_TEST)
            viewModel.viewModelScope.launch {
                viewModel.cancelDorriLio()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment fields outlive a destroyed view, so the per-run counters and the stop flag are
        // reset each time a view is created.
        disconnectCount = 0
        testDurationMs = DorriLioViewModel.STAGE_MS
        speedLevel = AppPreferences.getStage()
        defaultSpeed = AppPreferences.getSpeed()
        pendingStop.lazySet(false)

        // Read again here, because the field initializer only ran once, when the fragment was
        // constructed.
        unitSystem = AppPreferences.getUnitSystem()
        ViewUtils.setSpeedText(binding.tvCurrentSpeed, currentSpeed, unitSystem)
        binding.header.backButton.visibility = View.INVISIBLE
        // Uses whatever currentSpeed holds at this point. On a fresh fragment it is 0.0, so with
        // defaultSpeed 3.6 the test 0.0 < 3.24 gives -1.
        speedTrend = computeSpeedTrend()

        binding.header.backButton.setOnClickListener(OutdoorClickListener(this, 0))
        binding.header.titleText.text = getText(R.string.lt_test)
        // Pads to two digits: stage 3 shows "03", stage 12 shows "12".
        val value =
            if (speedLevel > 9) speedLevel.toString() else ("0" + speedLevel.toString())

        binding.tvStage.text = value
        ViewUtils.setSpeedText(binding.tvDefaultSpeed, defaultSpeed, unitSystem)
        binding.header.narrationButton.setOnClickListener(OutdoorClickListener(this, 1))
        binding.imvBtnStop.setOnClickListener(OutdoorClickListener(this, 2))
        val distance = AppPreferences.getTotalDistance().toDouble()
        ViewUtils.setDistanceText(binding.idTotalDistance, distance, unitSystem)
        // The ring's full range is one stage's length in milliseconds.
        binding.circularProgressBar.progressMax = DorriLioViewModel.STAGE_MS.toFloat()
        val model = viewModel
        observeEvent(model.speed, StageObserver(this))
        observeEvent(model.analysis, LtAnalysisHandler2(this))
        observeEvent(model.stage, MeasureStateHandler2(this))
        observeEvent(model.message, BleStateAdapter(this))
        observeEvent(model.smo2Point, LocationUpdateHandler(this))
        observeFailure(model.failure, FailureHandler(this))
        observeEvent(model.status, TimerStateHandler3(this))
        observeEvent(model.timer, TimerTickHandler2(this))
        // startDorriLio runs in the view model scope, so it is not cancelled with the fragment.
        // receiveLocation runs in the fragment's lifecycleScope and ends when the fragment is
        // destroyed.
        viewModel.viewModelScope.launch {
            viewModel.startDorriLio()
        }
        lifecycleScope.launch {
            viewModel.receiveLocation(activity)
        }
    }

    /**
     * Both directions stop location updates first. Direction 0 leads to restTestNavigation, and
     * any other value leads to completeTestNavigation.
     */
    fun adjustSpeed(direction: Int) {
        viewModel.locationRepo.stopLocationUpdates(LocationTestType.LT_TEST)
        if (direction == 0) {
            viewModel.viewModelScope.launch {
                viewModel.restTestNavigation()
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.completeTestNavigation()
            }
        }
    }

    /**
     * onViewCreated sets testDurationMs to STAGE_MS, so this is true after view creation. Before
     * that testDurationMs is 0, so it is false, and stopTest takes its else branch.
     */
    override val isFixedDuration: Boolean
        get() = testDurationMs == DorriLioViewModel.STAGE_MS

    // 1 when more than 10% above the default speed, -1 when more than 10% below it, else 0
    fun computeSpeedTrend(): Int {
        return when {
            // The comparisons are strict: with defaultSpeed 3.6 the band is 3.24 to 3.96, and a
            // speed of exactly 3.96 gives 0.
            currentSpeed > 1.1 * defaultSpeed -> 1
            currentSpeed < defaultSpeed * 0.9 -> -1
            else -> 0
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressCardBinding {
        val root = inflater.inflate(R.layout.fragment_lt_test_start_outdoor, container, false)
        // Every required child must be present, otherwise fail with the missing id's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The result is discarded, but the lookup still fails inflation if the view is absent. The
        // same holds for ctlTop and heart_rate_text.
        requireChild<ConstraintLayout>(R.id.cdtlMid)
        val circularProgressBar = requireChild<CircularProgressBar>(R.id.circularProgressBar)
        requireChild<ConstraintLayout>(R.id.ctlTop)
        val header = MapToolbarBinding.bind(requireChild<View>(R.id.header))
        requireChild<TextView>(R.id.heart_rate_text)
        val idTotalDistance = requireChild<TextView>(R.id.id_total_distance)
        val imvBtnStop = requireChild<ImageView>(R.id.imvBtnStop)
        val llWarning = requireChild<LinearLayout>(R.id.llWarning)
        val smO2Text = requireChild<TextView>(R.id.smO2_text)
        val tvCurrentSpeed = requireChild<TextView>(R.id.tvCurrentSpeed)
        val tvDefaultSpeed = requireChild<TextView>(R.id.tvDefaultSpeed)
        val tvStage = requireChild<TextView>(R.id.tvStage)
        val tvTimeRemaining = requireChild<TextView>(R.id.tvTimeRemaining)
        val tvWarning = requireChild<TextView>(R.id.tvWarning)
        // The root must be a LinearLayout or the cast throws. Arguments are passed by position, so
        // their order must match the binding's constructor.
        return ProgressCardBinding(
            root as LinearLayout,
            circularProgressBar, header, idTotalDistance, imvBtnStop,
            llWarning, smO2Text, tvCurrentSpeed, tvDefaultSpeed, tvStage, tvTimeRemaining,
            tvWarning
        )
    }


    /**
     * Set once when the fragment is constructed, then overwritten in onViewCreated.
     */
    var unitSystem: String = AppPreferences.getUnitSystem()
    var tickCount = 0

    /**
     * The JvmName on the property is needed: without it the property getter and this function
     * would both compile to getViewModel() and clash.
     */
    fun getViewModel(): DorriLioViewModel = viewModel

    /** Measuring goes on: the stage tables start empty and samples count as stage data. */
    fun resumeTest() = viewModel.startDorriLio()

    fun beginOutdoorMeasurement() = resumeTest()

    /** 15 s after a speed warning another one may be spoken. */
    fun showSessionSummary() {
        // Only clears isStarted and stepCount.
        isStarted = false
        stepCount = 0
    }

    /** After a tick: the current speed in the user's unit. */
    fun refreshDisplay() {
        // Counts refreshes over the fragment's life; onViewCreated does not reset it.
        tickCount++
        ViewUtils.setSpeedText(binding.tvCurrentSpeed, currentSpeed, unitSystem)
    }

    /** A lost sensor: the disconnect is counted and the user is asked to pair again. */
    fun handleBleState(state: String) {
        // Only this exact action string counts as a disconnect; any other state is ignored. The
        // dialog's callback is refreshTestState.
        if (state == "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED") {
            disconnectCount++
            getBaseActivity()?.showDisconnectedDialog { refreshTestState() }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
