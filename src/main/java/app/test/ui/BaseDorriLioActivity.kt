/*
 * Base screen for a test run that joins BLE broadcasts, a countdown timer service and an
 * activity-scoped DorriLioViewModel. The broadcast receiver forwards GATT connect and disconnect
 * actions to bleAction, and it routes measurement packets by testState to either the pre-measure
 * or the stage coroutine. End-of-data and gain packets go to their own receivers. Once bound, the
 * timer service's state and tick flows are observed through LtStateHandler and LtElapsedHandler,
 * while setupScreen observes the view model's test state, progress and measure state. Subclasses
 * supply the fragments and the binding, and they bind the service via onPreTestStarted or
 * onTestStarted.
 */
package app.test.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.viewmodel.callbacks.InitDorriLioCoroutine
import app.viewmodel.callbacks.GainResultReceiver
import app.viewmodel.callbacks.MeasureEndReceiver
import app.viewmodel.callbacks.receivePreMeasureDataCoroutine
import app.viewmodel.callbacks.ReceiveStartMeasureCoroutine
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.service.timer.CountdownTimerService
import com.norvalia.repace.viewModel.DorriLioViewModel
import database.AppPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.view.LayoutInflater
import services.releaseService
import state.TestPhase
import com.norvalia.repace.viewModel.base.MeasureState
import extensions.observe
import extensions.observeEvent
import extensions.setEvent

abstract class BaseDorriLioActivity : SpeechBaseActivity<ViewBinding>() {
    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    private val viewModelDelegate by viewModels<DorriLioViewModel>()
    fun getViewModel() = viewModelDelegate

    /**
     * The receiver reads this on every packet to pick a route. In INIT_TEST, measurement packets
     * fall to the else branch and are dropped.
     */
    var testState: TestPhase = TestPhase.INIT_TEST
    /**
     * Both phase flags are read when each stage packet arrives and are passed to
     * ReceiveStartMeasureCoroutine.
     */
    var isFirstPhase = false
    var isSecondPhase = false

    abstract fun showStartFragment()
    abstract fun showTestFragment()
    abstract fun showResultFragment()
    abstract fun openCompleteScreen()
    /**
     * When this returns null, onDefaultAction goes to pairing and onBackPressed releases the
     * service and finishes.
     */
    abstract fun getDorriLioFragment(): BaseTestFragment<ViewBinding>?

    override val isMainActivity = true

    abstract fun onPreTestStarted(conn: ServiceConnection)
    abstract fun onTestStarted(conn: ServiceConnection)

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    override fun createBinding(inflater: LayoutInflater): ViewBinding = inflateBinding(inflater)

    /** Binds the countdown service in the mode of the phase now starting (see StatusObserver). */
    fun bindCountdownService(preTest: Boolean) =
        if (preTest) onPreTestStarted(serviceConnection) else onTestStarted(serviceConnection)

    override fun getReceiver(): BroadcastReceiver = receiver

    /**
     * These action strings must match the branches in receiver exactly. Note that the data action
     * uses a different prefix from the two GATT actions.
     */
    override fun createBleIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
            addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
            addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
        }
    }

    /**
     * 300000 ms is five minutes.
     */
    var timeoutMillis = 300000L

    companion object {
        const val INITIAL_FLAG = 0
    }

    /**
     * The same object is handed to the bind hooks and to releaseService, so the unbind matches the
     * bind.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The cast assumes the bound service hands out CountdownTimerService.LocalBinder; any
            // other binder throws ClassCastException.
            val binder = iBinder as CountdownTimerService.LocalBinder
            // If getService() returns null, neither flow is observed.
            binder.getService()?.let { timerService ->
                observeEvent(timerService.stateFlow, LtStateHandler(this@BaseDorriLioActivity))
                observeEvent(timerService.tickFlow, LtElapsedHandler(this@BaseDorriLioActivity))
            }
        }

        // Nothing is cleaned up here. The observers added in onServiceConnected are left as they
        // are.
        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive while isActive() is false are dropped.
            if (isActive()) {
                when (intent.action) {
                    "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED" -> {
                        // The action is non-null here because it matched a string branch.
                        getViewModel().bleAction.setEvent(intent.action!!)
                    }

                    "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" -> {
                        getViewModel().bleAction.setEvent(intent.action!!)
                    }

                    "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" -> {
                        // Status version, battery level, error and unknown types all fall through
                        // without effect.
                        when (intent.getStringExtra("com.example.bluetooth.le.TYPE_DATA")) {
                            "TYPE_STATUS_VERSION" -> {}
                            "TYPE_BATTERY_LEVEL" -> {}
                            "TYPE_MEASURE_DATA" -> {
                                // A missing extra, or one that is not a RepaceMeasure, returns
                                // from onReceive and drops the packet.
                                val medicalData = intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_DATA") as? RepaceMeasure
                                    ?: return

                                // Both pre-test phases and both rest phases use
                                // receivePreMeasureDataCoroutine. Stage prepare and start use
                                // ReceiveStartMeasureCoroutine. Any other phase ignores the
                                // packet.
                                when (testState) {
                                    TestPhase.PRE_TEST_CALIB, TestPhase.PRE_TEST_GAIN -> {
                                        // Measured value before the actual measurement
                                        getViewModel().viewModelScope.launch {
                                            getViewModel().receivePreMeasureDataCoroutine(medicalData, this)
                                        }
                                    }

                                    TestPhase.ON_STAGE_PREPARE, TestPhase.ON_STAGE_START -> {
                                        // The measured value during the actual measurement
                                        getViewModel().viewModelScope.launch {
                                            ReceiveStartMeasureCoroutine(medicalData, getViewModel(), isFirstPhase, isSecondPhase).start()
                                        }
                                    }

                                    TestPhase.REST_TEST_PREPARE -> {
                                        getViewModel().viewModelScope.launch {
                                            getViewModel().receivePreMeasureDataCoroutine(medicalData, this)
                                        }
                                    }

                                    TestPhase.REST_TEST_START -> {
                                        getViewModel().viewModelScope.launch {
                                            getViewModel().receivePreMeasureDataCoroutine(medicalData, this)
                                        }
                                    }

                                    else -> {}
                                }
                            }

                            "TYPE_END_OF_MEASURE_DATA_WITH_TOTAL_SIZE" -> {
                                // The cast requires MeasureEndReceiver to be a suspend
                                // CoroutineScope.() -> Unit at runtime; otherwise the coroutine
                                // fails with ClassCastException.
                                getViewModel().viewModelScope.launch {
                                    (MeasureEndReceiver(getViewModel(), null) as suspend CoroutineScope.() -> Unit).invoke(this)
                                }
                            }

                            "TYPE_ERROR" -> {}
                            "TYPE_GAIN_DATA" -> {
                                // Gain packets are handled only when
                                // AppPreferences.getTestDevice() returns 1; otherwise they are
                                // ignored.
                                if (AppPreferences.getTestDevice() == 1) {
                                    getViewModel().viewModelScope.launch {
                                        (GainResultReceiver(getViewModel(), null) as suspend CoroutineScope.() -> Unit).invoke(this)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initViews() {
    }

    override fun setupScreen(savedInstanceState: Bundle?) {
        // StatusObserver reacts to test state events, including choosing the service mode through
        // bindCountdownService.
        observeEvent(getViewModel().testState, StatusObserver(this))
        observe(getViewModel().progress, ProgressObserver(this))
        // A test dropped before any result (a stop in the first stage or the rest before it) ends here.
        observe(getViewModel().measureState) { state ->
            if (state == MeasureState.MEASURE_CANCEL) {
                // The service is unbound before finishing, so the timer is not left bound to a
                // finished activity.
                releaseService(this, serviceConnection)
                finishWithoutAnimation()
            }
        }

        // The check runs only on a fresh start. After recreation, the retained view model is
        // already set up, so InitDorriLioCoroutine runs once per test.
        if (savedInstanceState == null)
            getViewModel().viewModelScope.launch {
            InitDorriLioCoroutine(getViewModel()).execute()
        }
    }

    /**
     * The service is not released here. It is released only in onDefaultAction, onBackPressed and
     * the cancel observer.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDefaultAction() {
        releaseService(this, serviceConnection)
        // refreshTestState runs when a fragment exists. navigateToPairing runs when the fragment
        // is null, or when that call's result is null.
        getDorriLioFragment()?.refreshTestState() ?: navigateToPairing()
    }

    override fun onBackPressed() {
        // When a fragment exists, cleanup is left to it and super is not called, so the default
        // back handling does not run.
        getDorriLioFragment()?.onTestCleanup() ?: run {
            releaseService(this, serviceConnection)
            finishWithoutAnimation()
        }
    }
}
