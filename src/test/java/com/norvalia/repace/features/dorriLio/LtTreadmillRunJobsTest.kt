package com.norvalia.repace.features.dorriLio

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.test.ui.BaseDorriLioActivity
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.connectSensor
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.ltView
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.openRunnerSummary
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.waitFor
import com.norvalia.repace.service.timer.CountdownTimerService
import database.AppPreferences
import event.Event
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.device.Sensor

/**
 * The treadmill LT test from the app's start to a stored result: calibration and rest, stages on
 * the sensor stand-in's samples with the native stand-in's analysis after each, completion and
 * upload. The countdown service is hosted here (Robolectric runs no service): the test plays its
 * clock, handing the time left and the finish to the screens as the service's flows do, so a
 * 5-minute stage takes no real minutes.
 */
@RunWith(RobolectricTestRunner::class)
class LtTreadmillRunJobsTest : ServerTestBase() {
    private lateinit var timer: CountdownTimerService

    /** The BLE service is a static of the app: a later test starts without it. */
    @After
    fun stopService() {
        LtTestJobsTest.service?.destroy()
        LtTestJobsTest.service = null
    }

    /** The countdown service bound as the system would; its own clock (real seconds) is not started. */
    private fun hostTimerService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(CountdownTimerService::class.java).create()
        val binder = controller.get().onBind(Intent(app, CountdownTimerService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CountdownTimerService::class.java), binder)
        timer = controller.get()
        // Started, the service's clock ticks at once (on its own thread), before the screen's binding
        // is answered: the screen never sees the idle state (STOP_ACTION, which stops a test).
        timer.stateFlow.value = Event("STATE_TIME_TICK")
    }

    /** The countdowns the app started since the last look: each starts at its full length. */
    private fun startedCountdowns() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            if (intent.component?.className == CountdownTimerService::class.java.name) emit(intent.getLongExtra("TIME_DURATION", 0))
        }
    }

    /** The countdown at [millisLeft], as the service's tick hands it on. */
    private fun tick(millisLeft: Long) {
        startedCountdowns()
        emit(millisLeft)
        idle(50)
    }

    private fun emit(millisLeft: Long) {
        timer.stateFlow.value = Event("STATE_TIME_TICK")
        timer.tickFlow.value = Event(millisLeft)
    }

    private fun finishCountdown() {
        timer.stateFlow.value = Event("STATE_TIME_FINISH")
        idle(100)
    }

    private fun phase(screen: BaseDorriLioActivity) = screen.testState.name

    /** A 5-minute stage: first-minute samples at [rest], last-minute ones at [end] (stored before the countdown ends). */
    private fun runStage(screen: BaseDorriLioActivity, sensor: Sensor, rest: Double, end: Double) {
        val db = AppDriver.component.databaseController
        waitFor("the stage") { phase(screen) == "ON_STAGE_START" }
        tick(299_000); repeat(4) { sensor.feed(rest); idle(100) }
        waitFor("the first minute's samples") { abs((runBlocking { db.baseLineSmo2Dao.getSumAverage() }?.total ?: 0.0) - 4 * rest) < 0.01 }
        tick(150_000)
        tick(50_000); repeat(4) { sensor.feed(end); idle(100) }
        waitFor("the last minute's samples") { abs((runBlocking { db.currentSmo2Dao.getSumAverage() }?.total ?: 0.0) - 4 * end) < 0.01 }
        tick(0)
        finishCountdown()
    }

    /** The runner's summary (openRunnerSummary), then the instructions and the treadmill test screen. */
    private fun openTreadmillTest(email: String): BaseDorriLioActivity {
        hostTimerService()
        val main = openRunnerSummary(email)
        // The maximal heart rate of the protocol comes from the profile's age.
        assertEquals(220 - 36, AppPreferences.getProtocol().heartRate)
        ltView(main, R.id.btnTreadmill).performClick()
        idle(300)
        repeat(4) { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnNext).performClick(); idle(100) }
        return next(main) as BaseDorriLioActivity
    }

    /** The 30 s rest before stage 1 (the app calibrates only under test type 1) on samples at rest. */
    private fun restBeforeStage1(screen: BaseDorriLioActivity, sensor: Sensor) {
        waitFor("the rest") { phase(screen) == "REST_TEST_START" }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("01", "6.0")))
        repeat(5) { sensor.feed(72.0); idle(100) }
        tick(20_000); tick(0); finishCountdown()
    }

    /** Stops the running stage with the stop button and the dialog's [button]. */
    private fun stopStage(screen: BaseDorriLioActivity, button: String) {
        screen.findViewById<View>(R.id.imvBtnStop).performClick()
        idle(200)
        val dialog = (screen.supportFragmentManager.fragments + screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
            .filterIsInstance<DialogFragment>().first { it.dialog?.isShowing == true }
        clickText(dialog.dialog!!.window!!.decorView, button)
        idle(200)
    }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(root) ?: error("no \"$text\" in ${texts(root)}")).performClick()
    }

    @Test
    fun treadmillTestRunsThroughItsStagesToAStoredResult() {
        val sensor = connectSensor()
        val screen = openTreadmillTest("lt-run@example.com")
        restBeforeStage1(screen, sensor)
        // Stage 1 at 6.0 km/h: a small SmO2 drop (lactate 1.5 mmol/L), so a rest and stage 2 follow.
        runStage(screen, sensor, 70.0, 66.0)
        waitFor("the rest before stage 2") { phase(screen) == "REST_TEST_START" && "02" in texts(screen) }
        assertTrue(texts(screen).toString(), "7.8" in texts(screen))
        tick(0); finishCountdown()
        // Stage 2 at 7.8 km/h: a large drop (4.4 mmol/L) ends the test, and its result is uploaded.
        runStage(screen, sensor, 70.0, 40.0)
        val complete = next(screen)
        assertEquals("DorriLioCompleteActivity", complete.javaClass.simpleName)
        waitFor("the result upload") { server.lt.results().isNotEmpty() }
        val stored = server.lt.results().single().json()
        assertEquals(2, stored.get("stage").asInt)
        assertEquals(listOf(6.0, 7.8), stored.getAsJsonArray("stageInfo").map { it.asJsonObject.get("speed").asDouble })
        assertEquals(1.15, stored.get("totalDistance").asDouble, 1e-9)
        assertEquals(listOf("1" to 1.5, "2" to 4.4), stored.getAsJsonArray("listLactate")
            .map { it.asJsonObject.get("name").asString to it.asJsonObject.get("score").asDouble })
        // The raw samples went to the object store under the name the result gives.
        val raw = stored.get("bleData").asString.substringAfter(server.url().trimEnd('/') + "/")
        assertTrue(raw, server.objects.keys().contains(raw))
    }

    /** The LT results the server holds for [email]. */
    private fun results(email: String) = server.lt.results().filter { it.userId == server.accounts.userByEmail(email).id }

    @Test
    fun aStopInStage1DropsTheTest() {
        val sensor = connectSensor()
        val screen = openTreadmillTest("lt-stop1@example.com")
        restBeforeStage1(screen, sensor)
        waitFor("stage 1") { phase(screen) == "ON_STAGE_START" }
        stopStage(screen, "Stop")
        waitFor("the screen to close") { screen.isFinishing }
        assertEquals(1, AppPreferences.getStage())
        assertTrue(results("lt-stop1@example.com").isEmpty())
    }

    @Test
    fun aStopInStage2KeepsTheDoneStage() {
        val sensor = connectSensor()
        val screen = openTreadmillTest("lt-stop2@example.com")
        restBeforeStage1(screen, sensor)
        runStage(screen, sensor, 70.0, 66.0)
        waitFor("the rest before stage 2") { phase(screen) == "REST_TEST_START" && "02" in texts(screen) }
        tick(0); finishCountdown()
        waitFor("stage 2") { phase(screen) == "ON_STAGE_START" }
        stopStage(screen, "Stop")
        val complete = next(screen)
        assertEquals("DorriLioCompleteActivity", complete.javaClass.simpleName)
        waitFor("the result upload") { results("lt-stop2@example.com").isNotEmpty() }
        val stored = results("lt-stop2@example.com").single().json()
        assertEquals(1, stored.get("stage").asInt)
    }
}
