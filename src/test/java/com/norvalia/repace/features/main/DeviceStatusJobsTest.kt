/*
 * Checks that the main screen reconnects a saved sensor and shows the sensor's battery in its
 * header. Once the sensor drops, it checks that the battery clears, the disconnect dialog appears
 * and its OK button leads to pairing. Service work and the main looper only advance when waitFor
 * steps them. The @Before step resets ServiceDriver so each test starts with fresh services.
 */
package com.norvalia.repace.features.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.pairing.PairingActivity
import com.norvalia.repace.service.ServiceDriver
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.Sensor

@RunWith(RobolectricTestRunner::class)
class DeviceStatusJobsTest : ServerTestBase() {
    /**
     * Re-read on each use, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = ServiceDriver.reset()

    /** Plays the started services and the main looper in small steps until [what] gives a value (30 s at most). */
    private fun <T : Any> waitFor(what: () -> T?): T {
        // The deadline is 30 seconds of real time from the first call.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // The condition is checked before each step, so a value already present returns
            // without running anything.
            what()?.let { return it }
            ServiceDriver.run()
            idle(20)
            // The short sleep gives the app's real threads time to move between rounds.
            Thread.sleep(10)
        }
        // One last check after the deadline; if there is still no value, the test fails with "not
        // shown".
        return what() ?: error("not shown")
    }

    @Test
    fun theHeaderShowsTheSensorsBatteryAndALostSensorIsReported() {
        AppDriver.registerAndSignIn("status@example.com")
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-5A01").apply { battery = 70 }
        // Saving the sensor's address under "SAVEDEVICE" lets the main screen reconnect it on
        // launch without going through pairing.
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()

        // The main screen reconnects the saved sensor; its header shows the battery it reports.
        val main = next(launch()) as MainActivity
        val battery = main.findViewById<TextView>(R.id.titleText)
        // takeIf turns any other text into null, so waitFor keeps stepping until the header reads
        // exactly "70%".
        waitFor { battery.text.toString().takeIf { it == "70%" } }
        sensor.reportBattery(20)
        waitFor { battery.text.toString().takeIf { it == "20%" } }

        // On the LT test tab, losing the sensor clears the battery and says so; OK leads to pairing.
        main.findViewById<ViewPager2>(R.id.pager).setCurrentItem(1, false)
        sensor.disconnect()
        // The fragment lookup and its dialog are both null until the dialog is shown, which keeps
        // waitFor looping.
        val dialog = waitFor {
            (main.supportFragmentManager.findFragmentByTag("BleDisconnectDialog") as DialogFragment?)?.dialog
        }
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Disconnected",
            "The sensor is disconnected. Check that it is on and nearby.")))
        // After the sensor is lost, the header's battery text is cleared to nothing.
        assertEquals("", battery.text.toString())
        dialog.findViewById<View>(R.id.dialog_btnOK).performClick()
        assertTrue(next(main) is PairingActivity)
    }
}
