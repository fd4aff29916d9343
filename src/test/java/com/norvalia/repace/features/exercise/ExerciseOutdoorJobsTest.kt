package com.norvalia.repace.features.exercise

import android.Manifest
import android.content.ComponentName
import android.location.Location
import app.ipc.FusedLocationProviderClient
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

/** The free outdoor session, from the app's start, on the fused-location stand-in's fixes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExerciseOutdoorJobsTest : ExerciseSessionTestBase() {
    /** A fix [seconds] into the run, going north at 3 m/s. */
    private fun fix(seconds: Int) = Location("fused").apply {
        latitude = 37.5 + seconds * 3 / 111_000.0; longitude = 127.0
        time = System.currentTimeMillis(); speed = 3f; accuracy = 5f
    }

    /**
     * Free outdoor: the location permission granted, the 30 s pre-test and the run on the sensor's
     * samples and the fixes fed to the fused-location stand-in, stop, then the completion screen
     * uploads the result with the route's distance and the result screen shows it.
     */
    @Test
    fun freeOutdoorSessionStoresTheRoutesDistance() {
        val sensor = connectSensor()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val main = openExerciseTab("free-outdoor@example.com")
        hostTimerService()
        shown(main, ExerciseFragment::class.java).binding.btnFreeExerciseOutdoor.performClick()
        settle(1000)
        val session = next(main)
        var second = 0
        repeat(42) { sensor.feed(50.0 + it % 5); if (FusedLocationProviderClient.isRequesting()) FusedLocationProviderClient.feed(listOf(fix(second++))); settle(1000) }
        assertTrue("no location updates asked for", second > 0)
        // The narration button mutes, then unmutes: the stored sound switch follows each tap.
        val narration = session.findViewById<View>(R.id.imvBell)
        assertEquals(listOf(false, true), (1..2).map { narration.performClick(); AppPreferences.isSoundOn() })
        session.findViewById<View>(R.id.imvBtnStop).performClick()
        settle(200)
        confirm("Stop")
        settle(1000)
        val complete = next(session)
        settle(4000)
        val result = next(complete) as ExerciseResultActivity
        repeat(200) { if (result.exerciseResultInfo == null) settle(100) }
        assertTrue(AppDriver.texts(result).toString(), AppDriver.texts(result).contains("10.8"))

        // 3 m between fixes: the route's length, its speed and its fixes are stored with the samples.
        val user = server.accounts.userByEmail("free-outdoor@example.com")
        val stored = server.results.resultsOf(user.id).single()
        assertEquals(listOf("free_exercise", "ex_outdoor"), listOf(stored.typeId, stored.activityId))
        assertEquals(0.003 * (second - 1), stored.totalDistance, 0.001)
        assertEquals(10.8, stored.speedAvg!!, 0.01)
        assertTrue(listOf(stored.smo2Min, stored.smo2Max).toString(), stored.smo2Min!! >= 50.0 && stored.smo2Max!! <= 54.0)
        assertEquals(second, server.results.json(stored.id).getAsJsonArray("listLocation").size())
    }
}
