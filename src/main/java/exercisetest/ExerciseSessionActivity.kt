package exercisetest

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.state.ExerciseTestStep
import app.test.ui.SpeechBaseActivity
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.service.timer.CountdownTimerService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import extensions.observeEvent

/**
 * Shared base of the four exercise session screens (Rx and free, treadmill and outdoor), after
 * the LT test's BaseDorriLioActivity: it routes the sensor's broadcasts to the view model by the
 * session's step, binds the countdown timer service for the pre-test and for the run, and swaps
 * the setup and running fragments as ExerciseTestViewModel posts its steps. The Rx and free bases
 * below give the hooks the names their screens use.
 */
abstract class ExerciseSessionActivity : SpeechBaseActivity<ViewBinding>() {
    var testState: ExerciseTestStep = ExerciseTestStep.INIT_TEST
    private var timerBound = false

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding
    override fun createBinding(inflater: LayoutInflater): ViewBinding = inflateBinding(inflater)

    abstract fun observeViewModel()

    // Session hooks, named by role; each base maps them to its screens' names.
    protected abstract fun sessionInit()
    protected abstract fun sessionGain()
    protected abstract fun sessionMeasureEnd()
    protected abstract fun sessionPreMeasure(measure: RepaceMeasure)
    protected abstract fun sessionMeasure(measure: RepaceMeasure)
    protected abstract fun sessionBleState(action: String)
    protected abstract fun sessionTimerState(state: String)
    protected abstract fun sessionTimerTick(millis: Long)
    protected abstract fun sessionTimerFinished()
    protected abstract fun sessionShowSetup()
    protected abstract fun sessionShowRunning()
    protected abstract fun sessionComplete()
    protected abstract fun sessionBindTimer(pre: Boolean, conn: ServiceConnection)
    protected open val sessionStartDelayMillis = 0L

    override val isMainActivity: Boolean get() = true

    override fun createBleIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
        addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
        addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val binder = iBinder as CountdownTimerService.LocalBinder
            binder.getService()?.let { timerService ->
                observeEvent(timerService.stateFlow) { state ->
                    sessionTimerState(state)
                    if (state == "STATE_TIME_FINISH") sessionTimerFinished()
                }
                observeEvent(timerService.tickFlow) { sessionTimerTick(it) }
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            timerBound = false
        }
    }

    private val bleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isActive()) return
            when (intent.action) {
                "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED",
                "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" -> sessionBleState(intent.action!!)

                "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" -> when (intent.getStringExtra("com.example.bluetooth.le.TYPE_DATA")) {
                    "TYPE_MEASURE_DATA" -> {
                        val measure = intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_DATA") as? RepaceMeasure
                            ?: return
                        // Samples before the run calibrate; samples of the run are stored by stage.
                        when (testState) {
                            ExerciseTestStep.PRE_TEST_CALIB, ExerciseTestStep.PRE_TEST_GAIN -> sessionPreMeasure(measure)
                            ExerciseTestStep.ON_STAGE_PREPARE, ExerciseTestStep.ON_STAGE_START -> sessionMeasure(measure)
                            else -> {}
                        }
                    }
                    "TYPE_END_OF_MEASURE_DATA_WITH_TOTAL_SIZE" -> sessionMeasureEnd()
                    "TYPE_GAIN_DATA" -> sessionGain()
                    else -> {}
                }
            }
        }
    }

    override fun getReceiver(): BroadcastReceiver = bleReceiver

    override fun setupScreen(savedInstanceState: Bundle?) {
        observeViewModel()
        // After recreation the retained view model still holds the session.
        if (savedInstanceState == null) sessionInit()
    }

    /** Follows the steps ExerciseTestViewModel posts. */
    fun handleExerciseTestStage(step: ExerciseTestStep) {
        when (step) {
            ExerciseTestStep.INIT_TEST -> {
                testState = step
                sessionShowSetup()
            }
            ExerciseTestStep.PRE_TEST_CALIB -> {
                testState = step
                bindTimer(true)
            }
            ExerciseTestStep.PRE_TEST_GAIN -> testState = step
            ExerciseTestStep.ON_STAGE_PREPARE -> {
                testState = step
                releaseTimer()
                lifecycleScope.launch {
                    delay(sessionStartDelayMillis)
                    sessionShowRunning()
                    bindTimer(false)
                }
            }
            // The running screen has set the run up (PrepareRx/FreeExerciseTestCoroutine).
            ExerciseTestStep.ON_STAGE_START -> testState = step
            // The fragments cancel the pre-test on pause and before stopping, so a cancel only
            // ends the sampling and the timer; closing the screen is theirs.
            ExerciseTestStep.CANCEL_TEST -> {
                testState = ExerciseTestStep.INIT_TEST
                releaseTimer()
            }
            ExerciseTestStep.COMPLETE_TEST -> {
                testState = ExerciseTestStep.INIT_TEST
                releaseTimer()
                sessionComplete()
            }
        }
    }

    private fun bindTimer(pre: Boolean) {
        sessionBindTimer(pre, serviceConnection)
        timerBound = true
    }

    private fun releaseTimer() {
        if (!timerBound) return
        timerBound = false
        try {
            unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        stopService(Intent(this, CountdownTimerService::class.java))
    }

    override fun onDestroy() {
        releaseTimer()
        super.onDestroy()
    }
}
