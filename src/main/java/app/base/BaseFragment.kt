package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.AppComponent
import app.di.InjectableApplication
import androidx.viewbinding.ViewBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseGuideFragment
import com.norvalia.repace.features.main.MainActivity
import app.exercise.ui.GuideRefreshAction
import app.format.MeasureFormats
import app.dialog.ProgressDialogController
import app.test.ui.SpeechBaseActivity
import com.norvalia.repace.core.exception.Failure
import database.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment<T : ViewBinding>(
) : Fragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    private val mainContext by lazy { Dispatchers.Main }
    private val ioContext by lazy { Dispatchers.IO }
    private val defaultContext by lazy { Dispatchers.Default }

    /**
     * Method used to initialize view bindings
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /** View models are created by the application's component, with what they take. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ((requireActivity().application as InjectableApplication).generatedComponent() as AppComponent)
            .viewModelFactory(super.defaultViewModelProviderFactory)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Callback invoked when the fragment resumes again after its first resume
     * since the view was created
     */
    protected open fun onResumed() { }

    /**
     * Reset in onViewCreated and set on the first onResume; it tells a first resume apart from a
     * returning one.
     */
    private val resumed = AtomicBoolean(false)

    open fun isExerciseGuideFragment():Boolean{
        return this is ExerciseGuideFragment
    }

    open fun onDataReceived(bundle: Bundle?) {
    }
    open fun onConnectionChanged(connect:Boolean) {
    }

    private val gattReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts can arrive while the fragment is detached. Skipping them keeps the
            // callbacks off a fragment with no host.
            if(isAdded) {
                when (intent.action) {
                    "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" -> {
                        onDataReceived(intent.extras)
                    }
                    "com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED" -> {
                        onConnectionChanged(true)
                    }
                    "com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED" -> {
                        onConnectionChanged(false)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clear the flag for each new view, so the first onResume after it skips onResumed and
        // only later resumes trigger it.
        resumed.lazySet(false)
        if (isExerciseGuideFragment()) {
            // The platform's RECEIVER_NOT_EXPORTED flag exists only from API 33. Below that,
            // ContextCompat applies the not-exported registration for us.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(
                    gattReceiver,
                    IntentFilter().apply {
                        addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
                        addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
                        addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
                    }, Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                activity?.let {
                    ContextCompat.registerReceiver(it, gattReceiver, IntentFilter().apply {
                        addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
                        addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
                        addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
                    }, ContextCompat.RECEIVER_NOT_EXPORTED)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // getAndSet returns the old value. The first resume flips false to true and returns false;
        // every later resume returns true and calls onResumed.
        if (resumed.getAndSet(true)) {
            onResumed()
        }
    }

    override fun onDestroyView() {
        // Uses the same condition as the registration in onViewCreated, so only fragments that
        // registered try to unregister.
        if(isExerciseGuideFragment())
            activity?.unregisterReceiver(gattReceiver)
        super.onDestroyView()
    }

    fun getBaseActivity(): BaseActivity<T>? {
        val _activity = activity
        // The type argument is erased, so this cast never fails at runtime. Null is returned when
        // there is no BaseActivity or it is not active.
        @Suppress("UNCHECKED_CAST")
        return if (_activity is BaseActivity<*>) {
            (_activity as? BaseActivity<T>)?.takeIf { it.isActive() }
        } else null
    }

    fun getMainActivity(): MainActivity? {
        val _activity = activity
        return if (_activity is MainActivity && _activity.isActive()) {
            _activity as MainActivity
        } else null
    }


    protected suspend fun <R> runOnMain(block: suspend CoroutineScope.() -> R) =
        withContext(mainContext, block)

    protected suspend fun <R> runInBackground(block: suspend CoroutineScope.() -> R) =
        withContext(ioContext, block)

    suspend fun delayUI(delayMs: Long, block: suspend CoroutineScope.() -> Unit) =
        delayUI(delayMs, mainContext, silentErrors, block)

    // Runs the block after the delay, only while the fragment is still added
    private suspend fun delayUI(
        delayMs: Long,
        context: CoroutineContext,
        onError: (e: Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        delay(delayMs)
        // Checked after the delay, because the fragment may have been removed while waiting. In
        // that case the block never runs.
        if (!isAdded) return
        withContext(context) {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun launchOnMain(block: suspend CoroutineScope.() -> Unit) =
        launchOnMain(ignoreErrors, block)

    fun executeIO(block: suspend CoroutineScope.() -> Unit) =
        executeIO(silentErrors, block)

    /** The IO launcher under the name the measuring screens use; same scope and error handling. */
    fun launchOnIo(block: suspend CoroutineScope.() -> Unit) =
        executeIO(silentErrors, block)

    /** [delayUI] under the name the measuring screens use. */
    suspend fun runAfterDelay(delayMs: Long, block: suspend CoroutineScope.() -> Unit) =
        delayUI(delayMs, block)

    private fun launchOnMain(
        onError: (e: Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // Tied to the view lifecycle, so the job is cancelled when the view is destroyed. Calling
        // this while no view exists throws IllegalStateException.
        viewLifecycleOwner.lifecycleScope.launch(mainContext) {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private fun executeIO(
        onError: (e: Throwable) -> Unit,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // Same view-lifecycle scope as launchOnMain, but the block runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(ioContext) {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Method to show a message dialog, with one or more buttons
     * @param title Optional to set the dialog title
     * @param message Mandatory to set the text body
     * @param positiveText Optional text to show confirm button
     * @param negativeText Optional text to show cancel button
     * @param cancelable Optional to set if the popup should be cancelable or not
     * @param onConfirm Optional callback to receive confirm dialog events
     * @param onDismiss Optional callback to receive cancel dialog events
     */
    fun showMessageDialog(
        title: String? = null,
        cancelable: Boolean = true,
        message: String,
        positiveText: String? = null,
        negativeText: String? = null,
        onConfirm: (() -> Unit)? = null,
        onDismiss: GuideRefreshAction? = null,
    ) {
        // When the host is not a BaseActivity, no dialog is shown and the callbacks never fire.
        activity?.takeIf { it is BaseActivity<*> }?.also {
            (it as BaseActivity<*>).showMessageDialog(
                titleText = title,
                contentText = message,
                okLabel = positiveText,
                cancelLabel = negativeText,
                onOkAction = onConfirm,
                onCancelAction = onDismiss,
                showCancel = negativeText != null
            )
        }
    }

    fun isConnected(): Boolean {
        // The connection state is read only when an active BaseActivity is attached; otherwise
        // this returns false.
        return getBaseActivity()?.run {
            BaseActivity.isBleServiceConnected
        } == true
    }

    suspend fun hasBatteryLevel(): Boolean {
        val batteryLevel = runInBackground {
            AppPreferences.batteryLevel()
        }
        // Any stored value of 0 or more counts as a known level.
        return batteryLevel > -1
    }

    suspend fun isLowBattery(): Boolean {
        val batteryLevel = runInBackground {
            AppPreferences.batteryLevel()
        }
        // -1 means no reading, so it never counts as low. For example, 29 is low, while 30 and -1
        // are not.
        return batteryLevel != -1 && batteryLevel < 30
    }

    open fun handleNetworkResult(result: Failure?) {
        if (result is Failure.NetworkFailure) {
            val message = getString(R.string.failure_network_connection)
            showMessageDialog(cancelable = false, message = message, onConfirm = {
                // Do nothing
            })
        } else if (result is Failure.NetworkSuccess) { //Do nothing
        }
        // Runs for every result, including null, so the progress indicator is always hidden.
        hideProgress()
    }

    fun stopSession() {
        getBaseActivity()?.showProgress(false)
    }

    fun clearConnectedDevice() {
        getBaseActivity()?.updateConnectedDevice(null)
    }

    fun setKeepAwake(keepAwake: Boolean) {
        getBaseActivity()?.enqueueGuideSettingsSync(keepAwake)
    }

    fun showLocationPermissionWarning() {
        val message: String = getString(R.string.location_permisson_warning)
        showMessageDialog(
            message = message,
            onConfirm = {
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.parse("package:" + requireContext().packageName)
                intent.data = uri
                startActivity(intent)
            })
    }

    /**
     * Failures observed by a fragment go to its activity, which shows the message and hides the
     * progress dialog.
     */
    open fun handleOnFailure(failure: Failure?) {
        if (failure != null) getBaseActivity()?.handleOnFailure(failure) else hideProgress()
    }

    /**
     * Speaks [text] through the host's text-to-speech when the sound setting is on; nothing when
     * the host is not a SpeechBaseActivity.
     */
    fun speak(text: String) {
        if (!AppPreferences.isSoundOn()) return
        (activity as? SpeechBaseActivity<*>)?.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
    }

    /** Countdown dialog of a measuring screen while the sensor calibrates; null when none is up. */
    var calibrationDialog: ProgressDialogController? = null

    fun dismissDialog() {
        calibrationDialog?.dismissDialog()
    }

    /** Cuts off what the host's text-to-speech is saying. */
    fun stopNarration() {
        (activity as? SpeechBaseActivity<*>)?.tts?.stop()
    }

    /** Unit system ("metric" or "imperial") for spoken speeds; screens may set it again. */
    @get:JvmName("speedUnitSystem") @set:JvmName("speedUnitSystem")
    var speedUnit: String = AppPreferences.getUnitSystem()

    /** The speed unit as spoken, for the text-to-speech phrases. */
    fun getSpeedUnit(): String =
        getString(if (speedUnit == "imperial") R.string.tts_unit_mph else R.string.tts_unit_kmh)

    /** [dp] in pixels of this screen. */
    fun toPx(dp: Int): Int = MeasureFormats.dpToPx(requireContext(), dp.toFloat()).toInt()

    fun showProgress(cancelable: Boolean) {
        getBaseActivity()?.showProgress(cancelable)
    }

   fun hideProgress() {
        getBaseActivity()?.hideProgress()
    }

    companion object {
        /** Static forms of the launchers, as the measuring handlers call them. */
        @JvmStatic
        fun launchOnIo(fragment: BaseFragment<*>, block: suspend CoroutineScope.() -> Unit) =
            fragment.launchOnIo(block)

        @JvmStatic
        fun launchOnMain(fragment: BaseFragment<*>, block: suspend CoroutineScope.() -> Unit) =
            fragment.launchOnMain(block)

        suspend fun runAfterDelay(fragment: BaseFragment<*>, delayMs: Long, block: suspend CoroutineScope.() -> Unit) =
            fragment.delayUI(delayMs, block)

        suspend fun <R> runOnMain(fragment: BaseFragment<*>, block: suspend CoroutineScope.() -> R) =
            fragment.runOnMain(block)

        /** Closes the screen's calibration dialog. */
        @JvmStatic
        fun dismissDialog(fragment: BaseFragment<*>) = fragment.dismissDialog()

        /**
         * Both handlers discard the exception, so failures inside launched or delayed blocks are
         * swallowed.
         */
        private val ignoreErrors: (e: Throwable) -> Unit = {}
        private val silentErrors: (e: Throwable) -> Unit = {}
    }
}
