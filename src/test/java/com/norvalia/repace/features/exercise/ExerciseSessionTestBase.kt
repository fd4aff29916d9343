package com.norvalia.repace.features.exercise

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.service.timer.CountdownTimerService
import database.AppPreferences
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.device.Sensor

/**
 * The exercise sessions' test driver: the server stand-in, the paired sensor stand-in,
 * the countdown timer service as the system would run it, and the exercise tab from the app's start.
 * Each session test class runs in its own JVM (surefire), so no sensor or service state of one
 * session carries into the next.
 */
abstract class ExerciseSessionTestBase : ServerTestBase() {
    /** The paired sensor stand-in, switched on and linked through BleService. */
    protected fun connectSensor(battery: Int = 80): Sensor {
        val app = RuntimeEnvironment.getApplication()
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-0009").also { it.battery = battery }
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()
        Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
        idle(2000)
        return sensor
    }

    /**
     * Firebase Sessions binds its lifecycle service, which Robolectric answers with no binder; its
     * client then fails on a worker thread and Crashlytics' handler would end the test JVM. Those
     * failures are only printed; any other goes to the handler as before.
     */
    @Before
    fun keepFirebaseSessionsFromExiting() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (e.stackTrace.any { it.className.startsWith("com.google.firebase.sessions.") }) println("Firebase Sessions: $e")
            else previous?.uncaughtException(thread, e)
        }
    }

    /** Signs in, starts the app and opens the exercise tab; returns the main screen. */
    protected fun openExerciseTab(email: String): FragmentActivity {
        AppDriver.registerAndSignIn(email)
        val main = next(launch()) as FragmentActivity
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.view.performClick()
        idle(500)
        return main
    }

    /**
     * The countdown timer service as the system would run it (Robolectric runs no service itself):
     * bindService gets its binder, and startService intents reach its onStartCommand in [settle].
     */
    protected var timer: ServiceController<CountdownTimerService>? = null

    protected fun hostTimerService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(CountdownTimerService::class.java).create()
        val binder = controller.get().onBind(Intent(app, CountdownTimerService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CountdownTimerService::class.java), binder)
        timer = controller
    }

    /**
     * Idles the main looper in [step]s for [millis] of real time, giving the app's IO coroutines
     * and the timer's ticks (real seconds on Dispatchers.Default) time to run.
     */
    protected fun settle(millis: Long, step: Long = 100) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            runTimerStarts()
            Thread.sleep(20)
            idle(step)
        }
    }

    /** Delivers the screens' startService intents to the hosted timer service. */
    protected fun runTimerStarts() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val started = app.nextStartedService ?: break
            // Robolectric also lists each bindService intent (no ACTIVITY_NAME) as started; a bind starts nothing.
            if (started.component?.className == CountdownTimerService::class.java.name && started.hasExtra("ACTIVITY_NAME")) timer?.withIntent(started)?.startCommand(0, 1)
        }
    }

    /** Clicks the button labelled [label] in the dialog on screen. */
    protected fun confirm(label: String) {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == label && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        find(dialog.window!!.decorView)!!.performClick()
    }

    protected open fun <T : Fragment> shown(main: FragmentActivity, clazz: Class<T>): T {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return clazz.cast(all(main.supportFragmentManager.fragments).last { clazz.isInstance(it) && it.isResumed })
    }

}
