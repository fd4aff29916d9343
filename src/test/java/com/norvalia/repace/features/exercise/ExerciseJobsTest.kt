package com.norvalia.repace.features.exercise

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.di.NetworkModule
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.R
import com.norvalia.repace.service.ble.BleService
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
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

    // TEMPORARY until the sensor stand-in: a connected BleService with a battery reading.
    private fun connectSensor(battery: Int = 80) {
        Robolectric.buildService(BleService::class.java).create().get().connectionState = 2
        AppPreferences.defaultPrefs().edit().putInt("BATTERY_LEVEL", battery).apply()
    }

    /** Signs in, starts the app and opens the exercise tab; returns the main screen. */
    private fun openExerciseTab(email: String): FragmentActivity {
        AppDriver.registerAndSignIn(email)
        val main = next(launch()) as FragmentActivity
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        idle(500)
        return main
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
        println(AppDriver.texts(tab.requireView()))
        tab.binding.btnTreadmill.performClick()
        idle(500)
        val opened = next(main)
        println(AppDriver.texts(opened))
        assertEquals("ExercisePrescriptionActivity", opened.javaClass.simpleName)
    }
}
