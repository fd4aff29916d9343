package com.norvalia.repace.features.exercise

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.NetworkModule
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.R
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.service.timer.CountdownTimerService
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import stubs.device.Sensor
import stubs.server.Server

/** The exercise tab and its sessions, from the app's start (issue 9). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExerciseJobsTest {
    companion object {
        private lateinit var server: Server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Server.start(0)
            System.setProperty(NetworkModule.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetworkModule.SERVER_URL_PROPERTY)
        }
    }

    /** The paired sensor stand-in, switched on and linked through BleService. */
    private fun connectSensor(battery: Int = 80): Sensor {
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
    private fun openExerciseTab(email: String): FragmentActivity {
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
    private var timer: ServiceController<CountdownTimerService>? = null

    private fun hostTimerService() {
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
    private fun settle(millis: Long, step: Long = 100) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            while (true) {
                val started = app.nextStartedService ?: break
                if (started.component?.className == CountdownTimerService::class.java.name) timer?.withIntent(started)?.startCommand(0, 1)
            }
            Thread.sleep(20)
            idle(step)
        }
    }

    /** Clicks the button labelled [label] in the dialog on screen. */
    private fun confirm(label: String) {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == label && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        find(dialog.window!!.decorView)!!.performClick()
    }

    private fun <T : Fragment> shown(main: FragmentActivity, clazz: Class<T>): T {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return clazz.cast(all(main.supportFragmentManager.fragments).last { clazz.isInstance(it) && it.isResumed })
    }

    @Test
    fun rxWithoutPrescriptionOpensThePrescriptionScreen() {
        connectSensor()
        val main = openExerciseTab("tab@example.com")
        val tab = shown(main, ExerciseFragment::class.java)
        assertTrue(AppDriver.texts(tab.requireView()).containsAll(listOf("Prescribed exercise", "Free exercise")))
        tab.binding.btnTreadmill.performClick()
        settle(500)
        val opened = next(main)
        assertEquals("ExercisePrescriptionActivity", opened.javaClass.simpleName)
    }

    /**
     * Free treadmill: the 30 s pre-test and the run on the sensor's samples (timed by the countdown
     * service), stop, the distance entry, then the completion screen uploads the result built from
     * the local database and the raw samples, and the result screen follows.
     */
    @Test
    fun freeTreadmillSessionIsStoredOnTheServer() {
        val sensor = connectSensor()
        val main = openExerciseTab("free-treadmill@example.com")
        hostTimerService()
        shown(main, ExerciseFragment::class.java).binding.btnFreeExerciseTreadmill.performClick()
        settle(1000)
        val session = next(main)
        repeat(36) { sensor.feed(50.0 + it % 5); settle(1000) }
        assertTrue(AppDriver.texts(session).contains("Duration"))
        session.findViewById<View>(R.id.imvBtnStop).performClick()
        settle(200)
        confirm("Stop")
        settle(1000)
        val distance = next(session)
        assertTrue(AppDriver.texts(distance).containsAll(listOf("4", "50", "km")))
        distance.findViewById<View>(R.id.btnFinish).performClick()
        settle(2000)
        val complete = next(distance)
        settle(4000)
        val result = next(complete) as ExerciseResultActivity
        // The result screen shows the stored result: the distance typed, no "null".
        repeat(200) { if (result.exerciseResultInfo == null) settle(100) }
        settle(300)
        val shown = AppDriver.texts(result)
        assertTrue(shown.toString(), shown.containsAll(listOf("4.5", "km")) && shown.none { "null" in it })

        val user = server.accounts.userByEmail("free-treadmill@example.com")
        val stored = server.results.resultsOf(user.id).single()
        assertEquals(listOf("free_exercise", "ex_treadmill"), listOf(stored.typeId, stored.activityId))
        assertEquals(4.5, stored.totalDistance, 1e-9)
        assertEquals(listOf(50.0, 54.0, 52.0), listOf(stored.smo2Min, stored.smo2Max, stored.smo2Avg))
        // The raw samples went to the object store under the name the result gives.
        val raw = server.results.json(stored.id).get("bleData").asString.substringAfter(server.url().trimEnd('/') + "/")
        assertTrue(raw, server.objects.keys().contains(raw))
    }
}
