package com.norvalia.repace.features.dorriLio

import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import database.AppPreferences
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.norvalia.repace.service.ble.BleService
import stubs.device.Sensor
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/** The LT test from the app's start: the LT tab, its checks, the protocol summary and settings. */
@RunWith(RobolectricTestRunner::class)
class LtTestJobsTest : ServerTestBase() {
    companion object {
        var service: ServiceController<BleService>? = null

        /** The paired sensor in range with the app's BLE service connected to it. */
        fun connectSensor(): Sensor {
            val app = RuntimeEnvironment.getApplication()
            Sensor.enableBluetooth(app)
            val sensor = Sensor.install(app, "REPACE-0007").apply { battery = 76 }
            AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()
            service = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
            idle(2000)
            return sensor
        }

        /** Signs in with a filled-in profile and opens the LT tab of the main screen. */
        fun openLtTab(email: String): FragmentActivity {
            AppDriver.registerAndSignIn(email)
            AppPreferences.setUserInfo(
                AppPreferences.getUserInfo().copy(birthday = "1990-05-01", gender = "M", height = 178.0, weight = 72.0)
            )
            return showLtTab()
        }

        /** Starts the app signed in and shows the LT tab of the main screen. */
        private fun showLtTab(): FragmentActivity {
            val splash = launch()
            waitFor("the splash's next screen") { shadowOf(splash).peekNextStartedActivity() != null }
            val main = next(splash) as FragmentActivity
            main.findViewById<ViewPager2>(R.id.pager).currentItem = 1
            idle(600)
            return main
        }

        /**
         * Signs in with a profile from the server (a 36-year-old, half a year past the birthday, as the
         * profile screen saves it) and sets a runner's protocol on the LT tab's summary (36 km a week:
         * protocol 2, 6.0 km/h and 1.8 more each stage).
         */
        fun openRunnerSummary(email: String): FragmentActivity {
            AppDriver.registerAndSignIn(email)
            val birthday = LocalDate.now().minusYears(36).minusMonths(6)
            ServerTestBase.server.accounts.userByEmail(email)
                .apply { this.birthday = "$birthday 00:00:00"; gender = "male"; height = 178.0; weight = 72.0 }
            AppDriver.registerAndSignIn(email)
            val main = showLtTab()
            ltView(main, R.id.btnStart).performClick()
            waitFor("the summary") { main.findViewById<View>(R.id.btnSetProtocol) != null }
            setRunnerProtocol(main)
            waitFor("the summary's protocol") { "6.0" in texts(ltView(main, R.id.lt_test_nav_host_container)) }
            return main
        }

        /** Idles the main looper in small steps while the screens' IO work finishes, until [done] (at most 30 s). */
        fun waitFor(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < end) {
                if (done()) return
                idle(50)
                Thread.sleep(10)
            }
            fail("never: $what")
        }

        /**
         * On the summary: opens the protocol settings, waits for the server's setting to be shown (it
         * would otherwise replace the preset), takes the runner preset with 12 km a session and saves.
         */
        fun setRunnerProtocol(main: FragmentActivity) {
            ltView(main, R.id.btnSetProtocol).performClick()
            fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            fun setting() = all(main.supportFragmentManager.fragments).filterIsInstance<DorriLioSettingFragment>().singleOrNull()
            waitFor("the server's setting") { setting()?.viewModel?.value?.mutableSettingResult?.value != null }
            idle(200)
            ltView(main, R.id.btnSecondPreset).performClick()
            idle(100)
            (ltView(main, R.id.firstSeekBar) as SeekBar).progress = 12
            ltView(main, R.id.btnSaveSetting).performClick()
        }

        /** A view of the LT tab (the exercise tab has views of the same ids). */
        fun ltView(main: FragmentActivity, id: Int): View =
            main.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById(id)

        fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.let { texts(it.window!!.decorView) } ?: emptyList()
    }

    /** The service is a static of the app: a later test starts without it. */
    @After
    fun stopService() {
        service?.destroy()
        service = null
    }

    @Test
    fun ltTabWithoutSensorShowsIntroAndTheDisconnectedCheck() {
        val main = openLtTab("lt-tab@example.com")
        assertTrue(dialogTexts().toString(), "Disconnected" in dialogTexts())
        val start = main.findViewById<View>(R.id.btnStart)
        assertFalse(start.isEnabled)
    }

    @Test
    fun ltTabIntroLeadsToTheProtocolSummaryAndFirstTimeInstructions() {
        connectSensor()
        val main = openLtTab("lt-intro@example.com")
        assertTrue(dialogTexts().isEmpty())
        ltView(main, R.id.btnStart).performClick()
        waitFor("the summary") { main.findViewById<View>(R.id.btnSetProtocol) != null }
        assertTrue("Set protocol" in texts(ltView(main, R.id.btnSetProtocol)))
        ltView(main, R.id.btnTreadmill).performClick()
        idle(500)
        assertTrue(dialogTexts().toString(), "Attach the sensor to your thigh." in dialogTexts().map { it.trim() })
    }

    @Test
    fun protocolSettingsAreSavedOnTheServerAndShownInTheSummary() {
        connectSensor()
        val main = openLtTab("lt-setting@example.com")
        ltView(main, R.id.btnStart).performClick()
        waitFor("the summary") { main.findViewById<View>(R.id.btnSetProtocol) != null }
        setRunnerProtocol(main)
        val id = AppPreferences.getUserInfo().id
        waitFor("the saved setting") { server.lt.setting(id)?.toString().orEmpty().contains("running_user") }
        assertEquals("""{"userType":"running_user","distance":12,"number":3,"time":1.0}""", server.lt.setting(id).toString())
        assertEquals(12, AppPreferences.getDorriLioSetting()!!.distance)
        // A runner with 36 km a week gets protocol 2: 6.0 km/h, 1.8 more each stage.
        waitFor("the summary's protocol") { "6.0" in texts(ltView(main, R.id.lt_test_nav_host_container)) }
        assertTrue("1.8" in texts(ltView(main, R.id.lt_test_nav_host_container)))
    }
}
