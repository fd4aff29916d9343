/*
 * Sets up process-wide state at startup and exposes it through the companion's instance. onCreate
 * stores the instance and opens the preferences file. It registers a process lifecycle observer
 * that flips isForeground on start and stop, and a tracker that weakly holds the resumed
 * activity's lifecycle. It then logs the messaging token once it arrives and initialises the
 * monitoring module, while WorkManager takes its configuration from the injected worker factory.
 * Code that reads instance or defaultSharePrefs must run after onCreate, since both are lateinit.
 */
package com.norvalia.repace

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di.InjectableApplication
import app.dialog.ConfirmDialog
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import java.lang.ref.WeakReference
import javax.inject.Inject
import manager.ApplicationManager
import monitoring.DatadogModule
import worker.AppWorkerFactory

open class RepaceApplication : InjectableApplication(), LifecycleObserver, Configuration.Provider {

    lateinit var defaultSharePrefs: SharedPreferences
    /**
     * Holds only the Lifecycle of the AppCompatActivity that is currently resumed, weakly, so a
     * finished activity is not kept alive; it is null while none is resumed.
     */
    var currentActivityRef: WeakReference<Lifecycle>? = null

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    val applicationManager by lazy { ApplicationManager() }

    /** The one confirm dialog that BaseActivity.showMessageDialog fills and shows. */
    val dialog by lazy { ConfirmDialog() }

    companion object {
        /**
         * Starts true, so code running before the first process ON_STOP treats the app as in the
         * foreground.
         */
        var isForeground: Boolean = true
        lateinit var instance: RepaceApplication

        /**
         * Gets the vibrator through VibratorManager from API 31 and the older service below that.
         * From API 26 it plays a one-shot at default amplitude, which needs a positive duration;
         * earlier versions use the deprecated millisecond call.
         */
        @JvmStatic
        fun vibrateDevice(application: RepaceApplication, durationMs: Long) {
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    application.applicationContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                        as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                application.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(durationMs)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Uses the same file name as the framework's default shared preferences, so both APIs read
        // one store.
        defaultSharePrefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))

        // The token fetch is asynchronous; a failed task is ignored and only a success is logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?>? ->
            if (task!!.isSuccessful) {
                val token = task.result
                val msg = getString(R.string.msg_token_fmt, token)
                Log.d("FCM", msg!!)
            }
        }

        DatadogModule.getInstance().initDataDog()
    }

    /**
     * workerFactory must already be injected when WorkManager first reads this, or the lateinit
     * access throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    inner class ActivityLifecycleTracker(private val application: RepaceApplication) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            if (activity is AppCompatActivity) application.currentActivityRef =
                WeakReference(activity.lifecycle)
        }

        // Cleared on pause so the reference only ever points at a resumed screen.
        override fun onActivityPaused(activity: Activity) {
            if (activity is AppCompatActivity) application.currentActivityRef = null
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        // On matching devices, reflection nulls mContext in the vendor clipboard manager so it
        // stops holding the destroyed activity; any failure, such as the class being absent, is
        // swallowed.
        override fun onActivityDestroyed(activity: Activity) {
            // Clears the context held by Samsung's clipboard manager so the activity can be collected
            try {
                if (Build.MANUFACTURER.equals("samsung")) {
                    @SuppressLint("WrongConstant") val semClipboardManager =
                        getSystemService(
                            Class.forName("com.samsung.android.content.clipboard.SemClipboardManager")
                        )
                    val mContextField = semClipboardManager.javaClass.getDeclaredField("mContext")
                    mContextField.isAccessible = true
                    mContextField[semClipboardManager] = null
                }
            } catch (ignored: Exception) {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        isForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isForeground = false
    }
}
