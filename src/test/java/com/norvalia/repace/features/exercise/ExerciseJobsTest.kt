package com.norvalia.repace.features.exercise

import android.Manifest
import android.content.ComponentName
import android.location.Location
import app.ipc.FusedLocationProviderClient
import android.content.Intent
import android.graphics.Rect
import android.widget.TextView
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
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseSessionModel
import com.norvalia.repace.model.RequestDorriLioResultModel
import java.time.YearMonth

/** The exercise tab and its sessions, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExerciseJobsTest : ExerciseSessionTestBase() {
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
        // The narration button mutes, then unmutes: the stored sound switch follows each tap.
        val narration = session.findViewById<View>(R.id.imvNarration)
        assertEquals(listOf(false, true), (1..2).map { narration.performClick(); AppPreferences.isSoundOn() })
        session.findViewById<View>(R.id.imvBtnStop).performClick()
        settle(200)
        // The run is kept after the stop: the dialog does not say otherwise.
        val stopTexts = AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(stopTexts.toString(), stopTexts.contains("Do you want to stop now?"))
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
        // The run's samples (50-54, one a second; how many fall in the run depends on the timing).
        assertTrue(listOf(stored.smo2Min, stored.smo2Max, stored.smo2Avg).toString(),
            stored.smo2Min!! >= 50.0 && stored.smo2Max!! <= 54.0 && stored.smo2Avg!! in stored.smo2Min!!..stored.smo2Max!!)
        // The raw samples went to the object store under the name the result gives.
        val raw = server.results.json(stored.id).get("bleData").asString.substringAfter(server.url().trimEnd('/') + "/")
        assertTrue(raw, server.objects.keys().contains(raw))
    }
    /**
     * Rx with an LT result and a prescription (low intensity today): the month calendar with its
     * day numbers (no exercise yet), then Next to today's intensity choice.
     */
    @Test
    fun rxCalendarShowsTheMonthAndLeadsToTheIntensityChoice() {
        connectSensor()
        AppDriver.registerAndSignIn("rx-calendar@example.com")
        val api = AppDriver.component.networkModule.apiClient
        api.postDorriLioResult(RequestDorriLioResultModel(stage = 3)).execute()
        val today = ExerciseSessionModel(1, 30, 8.0, 140)
        api.savePrescription(ExercisePrescriptionModel(today, arrayListOf(today), 0, 12, 8.0, 30, 7.0, 30).apply { type = 1 }).execute()
        val main = openExerciseTab("rx-calendar@example.com")
        shown(main, ExerciseFragment::class.java).binding.btnTreadmill.performClick()
        settle(2000)
        val calendar = shown(main, ExerciseCalendarFragment::class.java).requireView()
        assertTrue(AppDriver.texts(calendar).toString(), AppDriver.texts(calendar).containsAll(listOf("1", "15", "28", "Next")))
        // Every week row of the month fits the calendar: its last day lies within the calendar's bounds.
        val grid = shown(main, ExerciseCalendarFragment::class.java).binding.calendarView
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val lastDay = views(grid).last { it is TextView && it.isShown && it.text.toString() == YearMonth.now().atEndOfMonth().dayOfMonth.toString() }
        val box = Rect().also { lastDay.getDrawingRect(it); grid.offsetDescendantRectToMyCoords(lastDay, it) }
        assertTrue("$box outside the calendar's ${grid.height} px", lastDay.height > 0 && box.top >= 0 && box.bottom <= grid.height)
        fun find(v: View, text: String): View? = when {
            !v.isShown -> null
            v is android.widget.TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        find(calendar, "Next")!!.performClick()
        settle(1000)
        val choice = shown(main, ExerciseSelectFragment::class.java).requireView()
        assertTrue(AppDriver.texts(choice).containsAll(listOf("Low intensity exercise", "High intensity exercise", "Opens when your prescription includes it today")))
    }
}
