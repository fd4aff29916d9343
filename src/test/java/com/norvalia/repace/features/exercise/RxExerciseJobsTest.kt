package com.norvalia.repace.features.exercise

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.exercise.ui.RxExerciseStartOutdoorFragment
import app.ipc.FusedLocationProviderClient as FusedLocation
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.ExerciseSessionModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import usecase.BaseRepositoryTask

/** Prescribed (Rx) exercise from the app's start: calendar, intensity, guides and sessions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RxExerciseJobsTest : ExerciseSessionTestBase() {
    /**
     * Signs in and saves a prescription as the prescription screen does (post it, then fetch the
     * latest one into the preferences): two low-intensity sessions of [lowMinutes] at 8.3 km/h, then two
     * polarized ones of 10 min at 10.2 km/h; [done] sessions are done already.
     */
    private fun signInWithPrescription(email: String, done: Int = 0, lowMinutes: Int = 20) {
        AppDriver.registerAndSignIn(email)
        val sessions = arrayListOf(ExerciseSessionModel(1, lowMinutes, 8.3, 0), ExerciseSessionModel(2, lowMinutes, 8.3, 0), ExerciseSessionModel(3, 10, 10.2, 0), ExerciseSessionModel(4, 10, 10.2, 0))
        val plan = ExercisePrescriptionModel(sessions[0], sessions, done, 4, 10.2, 10, 8.3, lowMinutes)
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
    private fun waitFor(what: String, seconds: Int = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) error("timed out waiting for $what")
            runTimerStarts()
            idle(50)
            Thread.sleep(20)
        }
    }

    /** The next screen [from] starts, passing over the system's permission request (no component). */
    private fun nextFrom(from: Activity, seconds: Int = 30): Activity {
        var intent: Intent? = null
        waitFor("${from.javaClass.simpleName} to open a screen", seconds) {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }
            intent != null
        }
        val clazz = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(clazz, intent).setup().get()
    }

    /** The resumed fragment of [clazz] on [main], once there is one. */
    override fun <T : Fragment> shown(main: FragmentActivity, clazz: Class<T>): T {
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        fun find() = all(main.supportFragmentManager.fragments).lastOrNull { clazz.isInstance(it) && it.isResumed }
        waitFor("${clazz.simpleName}") { find() != null }
        return clazz.cast(find())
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

    /** From the exercise tab through the calendar and the low-intensity choice to the guide. */
    private fun openGuide(main: FragmentActivity, rxButton: (ExerciseFragment) -> View): ExerciseGuideFragment {
        rxButton(shown(main, ExerciseFragment::class.java)).performClick()
        val calendar = shown(main, ExerciseCalendarFragment::class.java)
        waitFor("the next button") { calendar.binding.btnExerciseNext.isEnabled }
        calendar.binding.btnExerciseNext.performClick()
        shown(main, ExerciseSelectFragment::class.java).binding.lowFrame.performClick()
        return shown(main, ExerciseGuideFragment::class.java).also { guide ->
            waitFor("today's session") { guide.binding.tvSession.text.toString() == "01" }
        }
    }

    /**
     * Rx treadmill (a one-minute session): the guide starts it; the 30 s calibration and the run on
     * the sensor's samples (timed by the countdown service, SmO2 on the live chart) until the
     * prescribed time is up, then the completion screen uploads the result and the result screen
     * follows. (The stop button ends an Rx run early without a result.)
     */
    @Test
    fun rxTreadmillSessionIsStoredOnTheServer() {
        val sensor = connectSensor()
        signInWithPrescription("rx-treadmill@example.com", lowMinutes = 1)
        val main = openExerciseTab()
        hostTimerService()
        openGuide(main) { it.binding.btnTreadmill }.binding.btnStart.performClick()
        val session = nextFrom(main) as FragmentActivity
        assertEquals("RxExerciseTreadmillActivity", session.javaClass.simpleName)
        // The sensor sends a sample a second: 60, 59, 58, 57, 60, ...
        var fed = 0
        var lastFeed = 0L
        fun feed() {
            if (System.currentTimeMillis() - lastFeed < 1000) return
            lastFeed = System.currentTimeMillis()
            sensor.feed(60.0 - fed++ % 4)
        }
        fun chartEntries() = session.supportFragmentManager.fragments.filterIsInstance<app.exercise.ui.ExerciseStartTreadmillFragment>()
            .firstOrNull()?.binding?.smo2LineChartLayout?.smo2LineChart?.data?.getDataSetByIndex(0)?.entryCount ?: 0
        waitFor("the live SmO2 of the run", 150) { feed(); chartEntries() >= 3 }
        assertTrue(texts(session).toString(), texts(session).containsAll(listOf("Prescribed exercise", "Target speed", "8.3")))
        var complete: Activity? = null
        waitFor("the end of the run", 150) {
            feed()
            complete = generateSequence { shadowOf(session).nextStartedActivity }.firstOrNull { it.component != null }
                ?.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }
            complete != null
        }
        assertEquals("ExerciseCompleteActivity", complete!!.javaClass.simpleName)
        val detail = nextFrom(complete!!) as ExerciseResultActivity
        assertEquals("ExerciseResultActivity", detail.javaClass.simpleName)

        val user = server.accounts.userByEmail("rx-treadmill@example.com")
        val stored = server.results.resultsOf(user.id).single()
        // Calories: the native stand-in's kcal for the whole minutes run (the last tick's, 0 or 1)
        // at the prescribed speed and the default 60 kg: weight * speed * minutes / 60 * (0.7 - 0.04 * speed).
        val kcal = (0..1).map { Math.floor(60 * 8.3 * it / 60 * (0.7 - 0.04 * 8.3) + 0.5).toInt() }
        assertTrue("${stored.totalCalories} kcal", stored.totalCalories in kcal)
        // The share screen shows the run's start and end as clock times, the prescribed minute apart.
        waitFor("the result shows") { detail.exerciseResultInfo != null }
        (detail.binding as app.binding.ExerciseDetailBinding).header.secondaryButton.performClick()
        val share = (nextFrom(detail) as RxExerciseShareResultActivity).binding
        val times = listOf(share.tvStartTime, share.tvEndTime).map { java.time.LocalTime.parse(it.text.toString()).toSecondOfDay() }
        assertEquals(60, (times[1] - times[0] + 86400) % 86400)
        assertEquals(listOf("rx_exercise", "low_intensity", "ex_treadmill"), listOf(stored.typeId, stored.intensityId, stored.activityId))
        assertEquals(60L, stored.totalDuration)
        // Treadmill distance: the prescribed speed over the prescribed time.
        assertEquals(8.3 / 60, stored.totalDistance, 1e-9)
        assertTrue("${stored.smo2Min}..${stored.smo2Max}", stored.smo2Min!! >= 57.0 && stored.smo2Max!! <= 60.0 && stored.smo2Min!! < stored.smo2Max!!)
        val raw = server.results.json(stored.id).get("bleData").asString.substringAfter(server.url().trimEnd('/') + "/")
        assertTrue(raw, server.objects.keys().contains(raw))
        // The session counts: the next one is the prescription's second.
        assertEquals(2, server.lt.prescription(user.id)!!.get("sessionCnt").asInt)
    }

    /**
     * Rx outdoor (a one-minute session, location allowed): calibration and the run on the sensor's
     * samples and the fixes given to the fused-location stand-in (a northward walk of 2.2 m/s),
     * GPS distance on screen; the uploaded result carries the route, its distance and speed.
     */
    @Test
    fun rxOutdoorSessionRecordsTheRoute() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT)
        val sensor = connectSensor()
        signInWithPrescription("rx-outdoor@example.com", lowMinutes = 1)
        val main = openExerciseTab()
        hostTimerService()
        openGuide(main) { it.binding.btnOutdoor }.binding.btnStart.performClick()
        val session = nextFrom(main) as FragmentActivity
        assertEquals("RxExerciseOutdoorActivity", session.javaClass.simpleName)
        // The pre-test's narration button mutes, then unmutes: the stored sound switch follows.
        waitFor("the pre-test") { session.findViewById<View>(R.id.imvNarration) != null }
        val narration = session.findViewById<View>(R.id.imvNarration)
        assertEquals(listOf(false, true), (1..2).map { narration.performClick(); database.AppPreferences.isSoundOn() })
        var fed = 0
        var lastFeed = 0L
        fun feed() {
            if (System.currentTimeMillis() - lastFeed < 1000) return
            lastFeed = System.currentTimeMillis()
            sensor.feed(60.0 - fed % 4)
            FusedLocation.feed(listOf(android.location.Location("fused").apply {
                latitude = 37.5 + fed * 0.00002; longitude = 127.0; time = System.currentTimeMillis(); speed = 2.2f; accuracy = 5f
            }))
            fed++
        }
        fun shownDistance() = texts(session).let { t -> t.getOrNull(t.indexOf("Distance") + 1) }
        waitFor("the GPS distance", 150) { feed(); shownDistance().let { it != null && it != "0.00" && "Distance" in texts(session) } }
        assertTrue(FusedLocation.isRequesting())
        // The running screen's narration button does the same.
        assertEquals(listOf(false, true), (1..2).map { session.findViewById<View>(R.id.imvNarration).performClick(); database.AppPreferences.isSoundOn() })
        // Tapping the top toggle three times (rest time, duration, current speed, target speed)
        // shows the prescribed 8.3 km/h as the screen writes speeds, and it stays through the ticks.
        val top = shown(session, RxExerciseStartOutdoorFragment::class.java).binding.measureLayout.topToggle
        repeat(3) { top.performClick() }
        idle(100)
        fun shownTarget() = listOf(top.binding.titleText.text.toString(), top.binding.valueText.text.toString())
        val target = listOf("Target speed", String.format(java.util.Locale.US, "%.1f", 8.3))
        assertEquals(target, shownTarget())
        val later = System.currentTimeMillis() + 2500
        waitFor("more ticks of the run") { feed(); System.currentTimeMillis() > later }
        assertEquals(target, shownTarget())
        var complete: Activity? = null
        waitFor("the end of the run", 150) {
            feed()
            complete = generateSequence { shadowOf(session).nextStartedActivity }.firstOrNull { it.component != null }
                ?.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }
            complete != null
        }
        assertEquals("ExerciseResultActivity", nextFrom(complete!!).javaClass.simpleName)
        assertTrue(!FusedLocation.isRequesting())

        val user = server.accounts.userByEmail("rx-outdoor@example.com")
        val stored = server.results.resultsOf(user.id).single()
        assertEquals(listOf("rx_exercise", "low_intensity", "ex_outdoor", 60L), listOf(stored.typeId, stored.intensityId, stored.activityId, stored.totalDuration))
        val route = server.results.json(stored.id).getAsJsonArray("listLocation").map { it.asJsonObject }
        assertTrue(route.size.toString(), route.size >= 40)
        val lats = route.map { it.get("latitude").asDouble }
        assertEquals(lats.sorted(), lats)
        // Outdoor distance: the route's length; speed: the fixes' 2.2 m/s in km/h.
        val length = route.zipWithNext { p, q ->
            FloatArray(1).also { android.location.Location.distanceBetween(p.get("latitude").asDouble, 127.0, q.get("latitude").asDouble, 127.0, it) }[0]
        }.sum() / 1000.0
        assertEquals(length, stored.totalDistance, 0.01)
        assertEquals(2.2 * 3.6, stored.speedAvg!!, 0.01)
    }
}
