package com.norvalia.repace.features.exercise

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di.NetworkModule
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.ExerciseSessionModel
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.service.timer.CountdownTimerService
import database.AppPreferences
import kotlinx.coroutines.runBlocking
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
import usecase.BaseRepositoryTask

/** Prescribed (Rx) exercise from the app's start: calendar, intensity, guides and sessions (issue 9). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RxExerciseJobsTest {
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

    /** Firebase Sessions' worker-thread failures (no binder under Robolectric) are only printed. */
    @Before
    fun keepFirebaseSessionsFromExiting() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (e.stackTrace.any { it.className.startsWith("com.google.firebase.sessions.") }) println("Firebase Sessions: $e")
            else previous?.uncaughtException(thread, e)
        }
    }

    private fun connectSensor(): Sensor {
        val app = RuntimeEnvironment.getApplication()
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-0019").also { it.battery = 80 }
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()
        Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
        idle(2000)
        return sensor
    }

    /**
     * Signs in and saves a prescription as the prescription screen does (post it, then fetch the
     * latest one into the preferences): two low-intensity sessions of 20 min at 8.3 km/h, then two
     * polarized ones of 10 min at 10.2 km/h; [done] sessions are done already.
     */
    private fun signInWithPrescription(email: String, done: Int = 0) {
        AppDriver.registerAndSignIn(email)
        val sessions = arrayListOf(ExerciseSessionModel(1, 20, 8.3, 0), ExerciseSessionModel(2, 20, 8.3, 0), ExerciseSessionModel(3, 10, 10.2, 0), ExerciseSessionModel(4, 10, 10.2, 0))
        val plan = ExercisePrescriptionModel(sessions[0], sessions, done, 4, 10.2, 10, 8.3, 20)
        val network = AppDriver.component.networkModule.multiRequestUseCase
        runBlocking {
            network.execute(plan)
            network.execute(BaseRepositoryTask.SaveTask())
        }
    }

    /** Starts the app and opens the exercise tab; returns the main screen. */
    private fun openExerciseTab(): FragmentActivity {
        val main = nextFrom(launch()) as FragmentActivity
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.view.performClick()
        idle(500)
        return main
    }

    /** Runs the main looper until [done] holds (30 s of wall time at most, for a loaded machine). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) error("timed out waiting for $what")
            runServices()
            idle(50)
            Thread.sleep(20)
        }
    }

    /** The next screen [from] starts, passing over the system's permission request (no component). */
    private fun nextFrom(from: Activity): Activity {
        var intent: Intent? = null
        waitFor("${from.javaClass.simpleName} to open a screen") {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }
            intent != null
        }
        val clazz = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(clazz, intent).setup().get()
    }

    /** The resumed fragment of [clazz] on [main], once there is one. */
    private fun <T : Fragment> shown(main: FragmentActivity, clazz: Class<T>): T {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        fun find() = all(main.supportFragmentManager.fragments).lastOrNull { clazz.isInstance(it) && it.isResumed }
        waitFor("${clazz.simpleName}") { find() != null }
        return clazz.cast(find())
    }

    private var timer: ServiceController<CountdownTimerService>? = null

    /** The countdown timer service as the system runs it: bound with its binder, started intents delivered. */
    private fun hostTimerService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(CountdownTimerService::class.java).create()
        val binder = controller.get().onBind(Intent(app, CountdownTimerService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CountdownTimerService::class.java), binder)
        timer = controller
    }

    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val started = app.nextStartedService ?: break
            if (started.component?.className == CountdownTimerService::class.java.name) timer?.withIntent(started)?.startCommand(0, 1)
        }
    }

    /** The texts of the app's confirm dialog on [activity], once it shows. */
    private fun dialogTexts(activity: FragmentActivity): List<String> {
        fun dialog() = (activity.supportFragmentManager.findFragmentByTag("ConfirmDialog") as androidx.fragment.app.DialogFragment?)
            ?.dialog?.takeIf { it.isShowing }
        waitFor("the dialog") { dialog() != null }
        return texts(dialog()!!.window!!.decorView)
    }

    /**
     * The Rx calendar, today's intensity choice (high allowed on a polarized session) with its
     * details, the guide with today's session, then on a day whose session is done the rest guide,
     * which closes onto a guide that refuses a second session.
     */
    @Test
    fun rxCalendarIntensityChoiceInfoAndGuides() {
        connectSensor()
        signInWithPrescription("rx-guide@example.com", done = 2)
        val main = openExerciseTab()
        shown(main, ExerciseFragment::class.java).binding.btnTreadmill.performClick()
        val calendar = shown(main, ExerciseCalendarFragment::class.java)
        assertTrue(texts(calendar.requireView()).toString(), texts(calendar.requireView()).contains("Prescribed exercise"))
        waitFor("the next button") { calendar.binding.btnExerciseNext.isEnabled }
        calendar.binding.btnExerciseNext.performClick()

        var select = shown(main, ExerciseSelectFragment::class.java)
        waitFor("the high intensity choice") { select.binding.chartFrame.isEnabled }
        assertTrue(texts(select.requireView()).containsAll(listOf("Low intensity exercise", "High intensity exercise")))
        select.binding.btnMoreExerciseHigh.performClick()
        val more = shown(main, ExerciseMoreFragment::class.java)
        assertTrue(texts(more.requireView()).toString(), texts(more.requireView()).containsAll(listOf("High intensity exercise", "About high intensity exercise")))
        (more.binding as app.binding.ExerciseMoreBinding).header.backButton.performClick()

        select = shown(main, ExerciseSelectFragment::class.java)
        select.binding.chartFrame.performClick()
        var guide = shown(main, ExerciseGuideFragment::class.java)
        waitFor("today's session") { guide.binding.tvSession.text.toString() == "03" }
        assertEquals(listOf("Treadmill running, high intensity", "10", "10.2"),
            listOf(guide.binding.header.titleText, guide.binding.tvTime, guide.binding.tvSpeed).map { it.text.toString() })
        assertEquals(View.GONE, guide.binding.restContainer.visibility)

        // Today's session done (uploaded from elsewhere): the guide turns into the rest guide.
        runBlocking { AppDriver.component.networkModule.multiRequestUseCase.execute(ExerciseResultModel("rx_exercise", "high_intensity", "ex_treadmill", totalDuration = 600)) }
        guide.binding.header.backButton.performClick()
        shown(main, ExerciseSelectFragment::class.java).binding.chartFrame.performClick()
        guide = shown(main, ExerciseGuideFragment::class.java)
        val rest = shown(main, ExerciseGuideRestFragment::class.java)
        assertTrue(texts(rest.requireView()).toString(), texts(rest.requireView()).contains("Rest day"))
        rest.binding.btnClose.performClick()
        waitFor("the guide under it") { guide.binding.restContainer.visibility == View.GONE }
        guide.binding.btnStart.performClick()
        assertTrue(dialogTexts(main).contains("You can do one prescribed session per day."))
    }
}
