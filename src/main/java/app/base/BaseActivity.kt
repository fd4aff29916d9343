package app.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.di.AppComponent
import app.di.InjectableApplication
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialog.Companion.setup
import app.dialog.DelayedDialogController
import com.norvalia.repace.core.exception.Failure
import logging.Logger
import app.network.error.ServerConflict
import app.network.error.ServerError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvalia.repace.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.core.worker.get_last_prescription.GetLastPrescriptionWorker
import com.norvalia.repace.core.worker.member_setting.UpdateGuideSettingsWorker
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import com.norvalia.repace.features.welcome.WelcomeActivity
import com.norvalia.repace.service.ble.BleService
import helpers.prefs
import helpers.putString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        val isBleServiceConnected: Boolean
            get() {
                val bleService = BleService.instance
                // A missing service instance counts as not connected; otherwise only a
                // connectionState of exactly 2 counts.
                return bleService != null && bleService.connectionState == 2
            }

        fun formatDate(date: Date, pattern: String, locale: Locale): String {
            // A new formatter is built per call, so no SimpleDateFormat instance is ever shared
            // between threads.
            val simpleDateFormat = SimpleDateFormat(pattern, locale)
            return simpleDateFormat.format(date)
        }

        fun currentDate(): Date {
            return Calendar.getInstance().time
        }

        /** Static form of [delayAndRun] for code outside the activity (and its compiled continuation). */
        @JvmStatic
        suspend fun delayAndRun(
            activity: BaseActivity<*>,
            delayTime: Long,
            dispatcher: CoroutineContext,
            onError: (Throwable) -> Unit,
            block: suspend CoroutineScope.() -> Unit
        ) = activity.delayAndRun(delayTime, dispatcher, onError, block)
    }

    private val ioDispatcher by lazy { Dispatchers.IO }
    private val mainDispatcher by lazy { Dispatchers.Main }
    private val defaultDispatcher by lazy { Dispatchers.Default }
    private val isResumed = AtomicBoolean(false)
    /**
     * A single instance, so the registerReceiver and unregisterReceiver calls both get the same
     * object.
     */
    private val noOpReceiver = NoOpReceiver()

    lateinit var binding: T
    private var progressHelper: DelayedDialogController? = null
    private var isMainScreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        // Each new instance starts as not yet resumed, so its first onResume does not fire
        // onReturnedToForeground.
        isResumed.lazySet(false)
        progressHelper = DelayedDialogController(this, Looper.getMainLooper())
        // Registration depends on isMainActivity, and onDestroy unregisters under the same test,
        // so the value must not change during the activity's life.
        if (isMainActivity) {
            // From API 33 the overload taking an export flag is used; older releases have no such
            // parameter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    getReceiver(),
                    createBleIntentFilter(),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                registerReceiver(getReceiver(), createBleIntentFilter())
            }
        }
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val bundle: Bundle = if (intent.extras != null) {
            intent.extras as Bundle
        } else {
            Bundle()
        }
        // Only the extra "navigation_drawer" equal to "MAIN_SCREEN" sets the flag; the "unset"
        // default keeps a missing value from matching. finish() picks its exit animation from this
        // flag.
        if (bundle.containsKey("navigation_drawer") && bundle.getString(
                "navigation_drawer",
                "unset"
            ) == "MAIN_SCREEN"
        ) {
            this.isMainScreen = true
        } else {
            this.isMainScreen = false
        }
    }

    /**
     * Overrides must return the same instance on every call, or the unregisterReceiver call in
     * onDestroy throws IllegalArgumentException.
     */
    protected open fun getReceiver(): BroadcastReceiver {
        return noOpReceiver
    }

    protected abstract fun createBinding(inflater: LayoutInflater): T

    private val componentManager by lazy { ActivityComponentManager(this) }

    /** The activity's scope of the application's component, so that Hilt fragments can live here. */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** Hilt fragments require their host to hold the component manager. */
    override fun componentManager(): GeneratedComponentManager<*> = componentManager

    /** View models are created by the application's component, with what they take. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ((application as InjectableApplication).generatedComponent() as AppComponent)
            .viewModelFactory(super.defaultViewModelProviderFactory)

    override fun onDestroy() {
        if (isMainActivity) {
            unregisterReceiver(getReceiver())
        }
        // Removes the disconnect dialog before the activity is torn down.
        dismissBleDisconnectDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // getAndSet returns the old value: false on the first resume, true on every later one.
        val wasResumed = isResumed.getAndSet(true)
        if (wasResumed) {
            onReturnedToForeground()
        }
    }

    fun isActive(): Boolean {
        // Only checks isFinishing; an activity that is not finishing counts as active.
        return !isFinishing
    }

    fun showProgress(cancelable: Boolean) {
        if (!isActive()) return
        try {
            progressHelper?.let { helper ->
                helper.cancelable = cancelable
                helper.dialog?.setCancelable(cancelable)
                // The dialog only appears after a 500 ms delay.
                helper.lastShownTime = -1L
                // startTime of -1 marks the dialog as not yet on screen; hideProgress reads it to
                // skip the minimum-display wait.
                helper.dismissed = false
                val handler = helper.handler
                // A hide still pending from an earlier hideProgress is dropped, so a quick show
                // after a hide keeps the dialog up.
                handler?.removeCallbacks(helper.dismissRunnable)
                helper.shown = false
                // postedShow keeps repeated calls from queueing more than one delayed show.
                if (!helper.pending) {
                    handler?.postDelayed(helper.showRunnable, 500L)
                    helper.pending = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgress() {
        if (!isActive()) return
        try {
            progressHelper?.let { helper ->
                helper.dismissed = true
                val handler = helper.handler
                // Cancelling the pending show means a hide within 500 ms of the show leaves the
                // dialog never shown.
                handler?.removeCallbacks(helper.showRunnable)
                helper.pending = false
                // A shown dialog stays visible for at least 500 ms.
                val startTime = helper.lastShownTime
                val elapsed = System.currentTimeMillis() - startTime
                // Example: shown 200 ms ago, so the hide is posted 300 ms later. A startTime of -1
                // or an elapsed time of 500 ms or more hides at once.
                if (elapsed < 500L && startTime != -1L) {
                    if (!helper.shown) {
                        handler?.postDelayed(helper.dismissRunnable, 500L - elapsed)
                        helper.shown = true
                    }
                } else {
                    helper.setShown(View.GONE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showToast(msg: String?) {
        if (!isActive()) return
        try {
            // Null and empty messages show nothing. An uninitialized toaster throws inside the try
            // and is only printed.
            if (msg.isNullOrEmpty()) return
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showToastResource(msg: Int) {
        showToast(getString(msg))
    }

    fun showMessageDialog(
        titleText: String? = null,
        contentText: String,
        cancelLabel: String? = null,
        okLabel: String? = null,
        onOkAction: (() -> Unit)? = null,
        onCancelAction: (() -> Unit)? = null,
        showCancel: Boolean = false
    ) {
        if (!isActive()) {
            return
        }
        // One shared dialog from the application; every call overwrites all its fields, including
        // those left at their defaults.
        val confirmDialog: ConfirmDialog =
            RepaceApplication.instance.dialog


        confirmDialog.setup(titleText, contentText, cancelLabel, okLabel, onOkAction, onCancelAction, showCancel)

        val manager: FragmentManager = supportFragmentManager
        if (!manager.isStateSaved) {
            // dismissMessageDialog looks the dialog up by this same tag.
            confirmDialog.show(manager, ConfirmDialog::class.java.simpleName)
        }
    }

    fun dismissMessageDialog() {
        if (!isActive()) return
        var dialog: Fragment? = supportFragmentManager.findFragmentByTag(ConfirmDialog::class.java.simpleName)
        try {
            if (dialog is ConfirmDialog) {
                dialog.dismiss()
            }
        } catch (e: IllegalStateException) {
            Logger.error("dismissDialog error " + e.message)
        }
    }

    fun openStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.norvalia.clomp")
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }

    open fun onApiError(failure: Failure) {
        // Failures outside these four types show no dialog, but the progress dialog is still
        // hidden.
        val resId = when (failure) {
            is Failure.NetworkFailure -> {
                R.string.failure_network_connection
            }

            is Failure.NetworkSuccess -> {
                R.string.msg_server_something_went_rong

            }

            is ServerConflict -> {
                R.string.msg_server_something_went_rong

            }

            is ServerError -> {
                R.string.msg_server_something_went_rong

            }

            else -> {
                null
            }
        }
        // The OK action is empty, so OK only closes the dialog.
        resId?.let { showMessageDialog(contentText = getString(it), onOkAction = {}) }
        hideProgress()
    }


    /** Failure from an observed view model, shown through [onApiError]; screens may add their own cases. */
    open fun handleOnFailure(failure: Failure) {
        onApiError(failure)
    }

    // Hook for subclasses, called on every resume after the first one.
    protected open fun onReturnedToForeground() {
    }

    open fun onDefaultAction() {
        navigateToPairing()
    }

    fun showDisconnectedDialog(onOkAction: (() -> Unit)?) {
        if (!isActive()) {
            return
        }
        val dialog = ConfirmDialog()

        dialog.setup(
            getString(R.string.title_disconnected),
            getString(R.string.content_disconnected),
            okLabel = getString(R.string.btn_ok),
            onPositiveAction = { if (onOkAction != null) onOkAction() else onDefaultAction() })


        val fm: FragmentManager = supportFragmentManager
        // The tag lookup keeps a second disconnect dialog from stacking on one already shown.
        if (!fm.isStateSaved && fm.findFragmentByTag("BleDisconnectDialog") == null) {
            dialog.show(fm, "BleDisconnectDialog")
        }
    }

    /** A tab's fragment became visible (DorriLioSummaryFragment); screens that follow their tabs override it. */
    open fun onFragmentVisible() {}

    fun dismissBleDisconnectDialog() {
        if (!isActive()) return
        var frg: Fragment? = supportFragmentManager.findFragmentByTag("BleDisconnectDialog")
        if (frg != null && frg is ConfirmDialog) {
            val df = frg
            try {
                df.dismiss()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun showFillInfoDialog() {
        showMessageDialog(
            titleText = getString(R.string.title_fill_infomtion),
            contentText = getString(R.string.content_fill_infomtion),
            onOkAction = {
                startActivity(
                    Intent(
                        this@BaseActivity,
                        ProfileSettingActivity::class.java
                    )
                )
            }
        )
    }

    fun enqueueGuideSettingsSync(displayCapsule: Boolean) {

        OneTimeWorkRequest.Builder(GetLastPrescriptionWorker::class.java)
            .build()

        val work = OneTimeWorkRequest.Builder(UpdateGuideSettingsWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putInt("data", if (displayCapsule) 1 else 0)
                    .build()

            ).build()


        // 중복 실행 방지
        val wm = WorkManager.getInstance(this)
        wm.cancelAllWorkByTag(UpdateGuideSettingsWorker::class.java.name)
        wm.enqueue(listOf(work))
    }

    protected fun requestBlePermissions() {
        // From API 31 the three Bluetooth runtime permissions are requested; earlier releases ask
        // for fine location instead. Both use request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ), 0
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                0
            )
        }
    }


    class NoOpReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {}
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any touch hides the keyboard while a view has focus, including a touch on the focused
        // field itself. The event is still dispatched afterwards.
        if (currentFocus != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        super.finish()
        if (this.isMainScreen) {
            // The transition is set right after super.finish(), so it applies to this closing
            // activity.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        } else {
            overridePendingTransition(0, R.anim.activity_open_exit)
        }
    }

    fun finishWithoutAnimation() {
        // Skipped when already finishing, so a second call does not finish again.
        if (isActive()) {
            super.finish()
            overridePendingTransition(0, 0)
        }
    }

    protected open fun createBleIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.norvalia.repace.service.ble.ACTION_GATT_CONNECTED")
            addAction("com.norvalia.repace.service.ble.ACTION_GATT_DISCONNECTED")
            addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
        }
    }

    protected suspend fun delayAndRun(
        delayTime: Long,
        dispatcher: CoroutineContext = ioDispatcher,
        onError: (Throwable) -> Unit = SwallowErrorHandler,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The delay suspends and can be cancelled. After it, the block is skipped if the activity
        // has started finishing meanwhile.
        delay(delayTime)
        if (!isActive()) {
            return
        }
        withContext(dispatcher) {
            // Exceptions from the block go to onError; by default they are swallowed.
            executeIO(
                block = block,
                onError = onError
            )
        }
    }

    protected fun launchSafely(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Tied to lifecycleScope, so the work is cancelled when the activity is destroyed. Errors
        // go to OnErrorHandler, which discards them.
        lifecycleScope.launch(mainDispatcher) {
            executeIO(
                block = block,
                onError = OnErrorHandler
            )
        }
    }

    // Runs the block and hands any exception to onError instead of rethrowing it.
    private suspend fun executeIO(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit
    ) = coroutineScope {
        try {
            block()
        } catch (e: Exception) {
            onError(e)
        }
    }

    protected suspend fun <R> withIoContext(block: suspend CoroutineScope.() -> R) =
        withContext(Dispatchers.IO) {
            block()
        }

    protected suspend fun <R> withMainContext(block: suspend CoroutineScope.() -> R) =
        withContext(Dispatchers.Main) {
            block()
        }


    private val hasBluetoothAdvertisePermission: Boolean
        get() {
            // On API 31 and above all three Bluetooth permissions must be granted; below that only
            // fine location is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //직접 권한 확인
                val permissionChecker: Int =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                val advPermissionChecker: Int =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                val scanPermissionChecker: Int =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)

                return (permissionChecker == PackageManager.PERMISSION_GRANTED
                        && advPermissionChecker == PackageManager.PERMISSION_GRANTED
                        && scanPermissionChecker == PackageManager.PERMISSION_GRANTED)
            } else {
                val permissionChecker: Int =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                return (permissionChecker == PackageManager.PERMISSION_GRANTED)
            }
        }


    protected fun runIfBlePermissionsGranted(onGranted: () -> Unit) {
        // When a permission is missing, only the request is made; onGranted is not run by this
        // method.
        if (hasBluetoothAdvertisePermission) {
            onGranted()
        } else {
            requestBlePermissions()
        }
    }

    fun navigateToMain() {
        val intent: Intent = Intent(this, MainActivity::class.java)
        // The flags assignment replaces any earlier flags; CLEAR_TASK with NEW_TASK leaves the new
        // activity alone in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finishWithoutAnimation()
    }

    fun getBatteryDrawable(battery: Int): Drawable? {
        // Bands are 15 wide up to 74, for example 50 gives battery_3_bar. 75..99 is one band, only
        // exactly 100 is full, and negative or larger values are unknown.
        val drawableRes = when (battery) {
            in 0..14 -> R.drawable.battery_0_bar
            in 15..29 -> R.drawable.battery_1_bar
            in 30..44 -> R.drawable.battery_2_bar
            in 45..59 -> R.drawable.battery_3_bar
            in 60..74 -> R.drawable.battery_4_bar
            in 75..99 -> R.drawable.battery_5_bar
            100 -> R.drawable.battery_full
            else -> R.drawable.battery_unknown
        }

        return getDrawable(drawableRes)
    }

    fun navigateToWelcome(result: Any) {
        val intent: Intent = Intent(this, WelcomeActivity::class.java)
        // Clears the task so that the welcome screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)

        finishWithoutAnimation()
    }

    /** Stores the address of the connected sensor; null forgets it. */
    fun updateConnectedDevice(address: String?) {
        prefs().putString("SAVEDEVICE", address ?: "")
    }

    fun navigateToPairing() {
        startActivity(Intent(this, PairingActivity::class.java))
    }


    protected open val isMainActivity: Boolean
        get() = this is MainActivity

}
