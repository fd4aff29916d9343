package com.norvalia.repace.features.dorriLio

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ipc.FusedLocationProviderClient
import app.test.ui.BaseDorriLioActivity
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.connectSensor
import com.norvalia.repace.features.dorriLio.LtTestJobsTest.Companion.dialogTexts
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
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.device.Sensor

/**
 * The outdoor LT test from the app's start to a stored result with its route: the rest, stages
 * whose speed and distance come from GPS fixes fed to the fused-location stand-in, a speed
 * warning off the target, the analysis after each stage, completion and upload (and its retry).
 * As in LtTreadmillRunJobsTest the test plays the countdown service's clock.
 */
@RunWith(RobolectricTestRunner::class)
class LtOutdoorRunJobsTest : ServerTestBase() {
    private lateinit var timer: CountdownTimerService

    @After
    fun stopService() {
        LtTestJobsTest.service?.destroy()
        LtTestJobsTest.service = null
        // A finished test screen is not destroyed here, so its GPS request would reach the next test.
        FusedLocationProviderClient.reset()
    }

    private fun hostTimerService() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(CountdownTimerService::class.java).create()
        val binder = controller.get().onBind(Intent(app, CountdownTimerService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CountdownTimerService::class.java), binder)
        timer = controller.get()
        timer.stateFlow.value = Event("STATE_TIME_TICK")
    }

    private fun tick(millisLeft: Long) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) app.nextStartedService ?: break
        timer.stateFlow.value = Event("STATE_TIME_TICK")
        timer.tickFlow.value = Event(millisLeft)
        idle(50)
    }

    private fun finishCountdown() {
        timer.stateFlow.value = Event("STATE_TIME_FINISH")
        idle(100)
    }

    private fun phase(screen: BaseDorriLioActivity) = screen.testState.name

    /** The route so far: fixes going north from 59.9 N, 10.7 E, one second apart. */
    private val route = ArrayList<Location>()

    /**
     * Feeds [n] GPS fixes at [kmh], [metres] apart, to the fused-location stand-in, each once the
     * one before is stored (a real fix comes a second after the last).
     */
    private fun run(n: Int, kmh: Double, metres: Double) {
        repeat(n) {
            val last = route.lastOrNull()
            route += Location("fused").apply {
                latitude = (last?.latitude ?: 59.9) + (if (last == null) 0.0 else metres / 111_195.0)
                longitude = 10.7
                time = (last?.time ?: 1_700_000_000_000L) + 1000
                speed = (kmh / 3.6).toFloat()
            }
            FusedLocationProviderClient.feed(listOf(route.last()))
            val dao = AppDriver.component.databaseController.locationDao
            waitFor("fix ${route.size} stored") { runBlocking { dao.getAllActivities() }.size == route.size }
        }
    }

    /** The stored route's length (the haversine of the app), km. */
    private fun routeKm(): Double = route.zipWithNext { a, b -> a.distanceTo(b) / 1000.0 }.sum()

    /** A stage: SmO2 [rest] in its first minute and [end] in its last, GPS at the target speed. */
    private fun runStage(screen: BaseDorriLioActivity, sensor: Sensor, target: Double, rest: Double, end: Double) {
        val db = AppDriver.component.databaseController
        waitFor("the stage") { phase(screen) == "ON_STAGE_START" && FusedLocationProviderClient.isRequesting() }
        tick(299_000); repeat(4) { sensor.feed(rest); idle(100) }
        waitFor("the first minute's samples") { abs((runBlocking { db.baseLineSmo2Dao.getSumAverage() }?.total ?: 0.0) - 4 * rest) < 0.01 }
        run(3, target, 50.0)
        tick(50_000); repeat(4) { sensor.feed(end); idle(100) }
        waitFor("the last minute's samples") { abs((runBlocking { db.currentSmo2Dao.getSumAverage() }?.total ?: 0.0) - 4 * end) < 0.01 }
        tick(0)
        finishCountdown()
    }

    /** Signs in with a profile, sets the runner's protocol (6.0 km/h, +1.8) and opens the outdoor test. */
    private fun openOutdoorTest(email: String): BaseDorriLioActivity {
        hostTimerService()
        val main = openRunnerSummary(email)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ltView(main, R.id.btnOutdoor).performClick()
        waitFor("the outdoor test screen") { shadowOf(main).peekNextStartedActivity() != null }
        return next(main) as BaseDorriLioActivity
    }

    /** The 30 s rest before stage [stage] at [speed]; stage 1's rest samples feed the calibration. */
    private fun rest(screen: BaseDorriLioActivity, sensor: Sensor, stage: String, speed: String) {
        waitFor("the rest before stage $stage") { phase(screen) == "REST_TEST_START" && stage in texts(screen) }
        assertTrue(texts(screen).toString(), speed in texts(screen))
        repeat(5) { sensor.feed(72.0); idle(100) }
        tick(20_000); tick(0); finishCountdown()
    }

    @Test
    fun outdoorTestRunsOnGpsThroughItsStagesToAStoredResultWithItsRoute() {
        val sensor = connectSensor()
        val screen = openOutdoorTest("lt-outdoor@example.com")
        rest(screen, sensor, "01", "6.0")
        waitFor("stage 1 asking for GPS") { phase(screen) == "ON_STAGE_START" && FusedLocationProviderClient.isRequesting() }
        // Running at 3.6 km/h against 6.0: the GPS speed is shown and the screen asks to speed up.
        val speed = screen.findViewById<TextView>(R.id.tvCurrentSpeed)
        val warning = screen.findViewById<TextView>(R.id.tvWarning)
        run(2, 3.6, 30.0)
        waitFor("the GPS speed") { speed.text.toString() == "3.6" }
        tick(280_000)
        assertTrue(warning.isShown)
        assertEquals("Speed up", warning.text.toString())
        // Held off the target for 15 ticks, the narration asks to speed up.
        repeat(16) { tick(279_000L - 1000 * it) }
        assertEquals("Speed up", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Back on the target speed the warning goes.
        run(1, 6.0, 50.0)
        waitFor("the GPS speed") { speed.text.toString() == "6.0" }
        val distance = screen.findViewById<TextView>(R.id.id_total_distance).text.toString()
        assertTrue(distance, "0.08" in distance)
        tick(260_000)
        assertTrue(!warning.isShown)
        // Stage 1: a small SmO2 drop, the analysis goes on to a rest and stage 2 at 7.8 km/h.
        runStage(screen, sensor, 6.0, 70.0, 66.0)
        rest(screen, sensor, "02", "7.8")
        // Stage 2: a large drop ends the test; the result is uploaded with the route.
        runStage(screen, sensor, 7.8, 70.0, 40.0)
        val complete = next(screen)
        assertEquals("DorriLioCompleteActivity", complete.javaClass.simpleName)
        waitFor("the result upload") { results("lt-outdoor@example.com").isNotEmpty() }
        val stored = results("lt-outdoor@example.com").single().json()
        assertEquals("outdoor_test", stored.get("testTypeId").asString)
        assertEquals(2, stored.get("stage").asInt)
        assertEquals(listOf(6.0, 7.8), stored.getAsJsonArray("stageInfo").map { it.asJsonObject.get("speed").asDouble })
        assertEquals(route.map { it.latitude to it.time }, stored.getAsJsonArray("listLocation")
            .map { it.asJsonObject.get("latitude").asDouble to it.asJsonObject.get("time").asLong })
        assertEquals(routeKm(), stored.get("totalDistance").asDouble, 0.002)
        assertEquals(listOf("1" to 1.5, "2" to 4.4), stored.getAsJsonArray("listLactate")
            .map { it.asJsonObject.get("name").asString to it.asJsonObject.get("score").asDouble })
    }

    /** The LT results the server holds for [email]. */
    private fun results(email: String) = server.lt.results().filter { it.userId == server.accounts.userByEmail(email).id }

    @Test
    fun aFailedUploadIsStoredByTheRetry() {
        val sensor = connectSensor()
        val screen = openOutdoorTest("lt-retry@example.com")
        rest(screen, sensor, "01", "6.0")
        // The server is down when the test ends: stage 1's large drop ends it at once.
        server.setMaintenance(true)
        runStage(screen, sensor, 6.0, 70.0, 40.0)
        val complete = next(screen)
        waitFor("the upload failure") { "Retry" in dialogTexts() }
        assertTrue(results("lt-retry@example.com").isEmpty())
        server.setMaintenance(false)
        clickRetry()
        waitFor("the retried upload") { results("lt-retry@example.com").isNotEmpty() }
        val stored = results("lt-retry@example.com").single().json()
        assertEquals(1, stored.get("stage").asInt)
        assertEquals(route.size, stored.getAsJsonArray("listLocation").size())
        assertTrue(complete.javaClass.simpleName, complete is DorriLioCompleteActivity)
    }

    /** Stops the running stage with the stop button and the dialog's Stop. */
    private fun stopStage(screen: BaseDorriLioActivity) {
        screen.findViewById<View>(R.id.imvBtnStop).performClick()
        idle(200)
        val dialog = (screen.supportFragmentManager.fragments + screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
            .filterIsInstance<DialogFragment>().first { it.dialog?.isShowing == true }
        clickText(dialog.dialog!!.window!!.decorView, "Stop")
        idle(200)
    }

    @Test
    fun aStopInTheRestBeforeStage1DropsTheTest() {
        val sensor = connectSensor()
        val screen = openOutdoorTest("lt-out-stop0@example.com")
        waitFor("the rest") { phase(screen) == "REST_TEST_START" }
        repeat(5) { sensor.feed(72.0); idle(100) }
        stopStage(screen)
        waitFor("the screen to close") { screen.isFinishing }
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        assertTrue(results("lt-out-stop0@example.com").isEmpty())
    }

    @Test
    fun aStopInStage1DropsTheTestAndItsGps() {
        val sensor = connectSensor()
        val screen = openOutdoorTest("lt-out-stop1@example.com")
        rest(screen, sensor, "01", "6.0")
        waitFor("stage 1 asking for GPS") { phase(screen) == "ON_STAGE_START" && FusedLocationProviderClient.isRequesting() }
        run(2, 6.0, 50.0)
        // The stage screen's narration button mutes, then unmutes: the stored sound switch follows.
        val narration = screen.findViewById<View>(R.id.imvNarration)
        assertEquals(listOf(false, true), (1..2).map { narration.performClick(); AppPreferences.isSoundOn() })
        stopStage(screen)
        waitFor("the screen to close") { screen.isFinishing }
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        assertTrue(!FusedLocationProviderClient.isRequesting())
        assertEquals(1, AppPreferences.getStage())
        assertTrue(results("lt-out-stop1@example.com").isEmpty())
    }

    @Test
    fun aStopInStage2KeepsTheDoneStageAndItsRoute() {
        val sensor = connectSensor()
        val screen = openOutdoorTest("lt-out-stop2@example.com")
        rest(screen, sensor, "01", "6.0")
        runStage(screen, sensor, 6.0, 70.0, 66.0)
        rest(screen, sensor, "02", "7.8")
        waitFor("stage 2 asking for GPS") { phase(screen) == "ON_STAGE_START" && FusedLocationProviderClient.isRequesting() }
        run(2, 7.8, 60.0)
        stopStage(screen)
        val complete = next(screen)
        assertEquals("DorriLioCompleteActivity", complete.javaClass.simpleName)
        waitFor("the result upload") { results("lt-out-stop2@example.com").isNotEmpty() }
        val stored = results("lt-out-stop2@example.com").single().json()
        assertEquals(1, stored.get("stage").asInt)
        // The route keeps the done stage's fixes; the stopped stage's are dropped with its data.
        assertEquals(route.take(3).map { it.latitude }, stored.getAsJsonArray("listLocation").map { it.asJsonObject.get("latitude").asDouble })
    }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(root) ?: error("no \"$text\" in ${texts(root)}")).performClick()
    }

    private fun clickRetry() = clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Retry")
}
