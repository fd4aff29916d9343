package com.norvalia.repace.features.update

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.transfer.S3Transfer
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.service.ServiceDriver
import database.AppPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import stubs.device.Sensor

@RunWith(RobolectricTestRunner::class)
class DeviceUpdateJobsTest : ServerTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private var shown: Activity? = null

    @Before
    fun fresh() {
        // Frames only as the test lets time pass: else the progress ring's 4 s animation runs the clock on.
        ShadowChoreographer.setPaused(true)
        ServiceDriver.reset()
    }

    /** Plays the started services and the main looper in small steps until [what] gives a value (30 s at most). */
    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ServiceDriver.run()
            idle(20)
            Thread.sleep(10)
        }
        return what() ?: error("not shown on ${shown?.let { texts(it) }}")
    }

    private val lowBattery = "The sensor battery is low. Charge it before you start."

    private fun dialog(screen: FragmentActivity) =
        (screen.supportFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment?)?.dialog

    private val mcu = ByteArray(1280) { it.toByte() }
    private val ble = ByteArray(600) { (it * 7).toByte() }

    /**
     * Firmware 1.0.1 on the server, its two files in the object store (10 MCU and 5 BLE chunks), a
     * saved sensor on 1.0.0: the main screen offers the update; its page is opened and started.
     */
    private fun startUpdate(email: String, sensor: Sensor): DeviceUpdateActivity {
        AppDriver.registerAndSignIn(email)
        server.objects.put(S3Transfer.BUCKET, "firmware/mcu-1.0.1.bin", mcu)
        server.objects.put(S3Transfer.BUCKET, "firmware/ble-1.0.1.bin", ble)
        server.setFirmware("1.0.1", "firmware/ble-1.0.1.bin", "firmware/mcu-1.0.1.bin")
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()

        val main = next(launch()) as FragmentActivity
        shown = main
        val offer = waitFor { dialog(main) }
        assertTrue(texts(offer.window!!.decorView).contains("A new firmware version is available for your device."))
        offer.findViewById<View>(R.id.dialog_btnOK).performClick()

        val update = next(main) as DeviceUpdateActivity
        shown = update
        // The version check: the sensor's and the server's versions; the battery (70 %) allows the update.
        val start = waitFor { update.findViewById<View>(R.id.update_button).takeIf { it.isShown && it.isEnabled } }
        assertTrue(texts(update).containsAll(listOf("Current version: 1.0.0", "New version: 1.0.1")))
        assertFalse(lowBattery in texts(update))
        start.performClick()
        return update
    }

    private fun sensor(): Sensor {
        Sensor.enableBluetooth(app)
        return Sensor.install(app, "REPACE-0F01").apply { firmware = "1.0.0"; battery = 70 }
    }

    @Test
    fun aConnectedSensorWithOlderFirmwareIsUpdated() {
        val sensor = sensor()
        val update = startUpdate("update@example.com", sensor)

        // Files downloaded, OTA mode, chunks sent: the screen counts up to 100.
        val progress = mutableListOf<Int>()
        val done = waitFor {
            update.findViewById<View>(R.id.progress_group)?.takeIf { it.visibility == View.VISIBLE }
                ?.let { progress += update.findViewById<TextView>(R.id.progress_text).text.toString().toInt() }
            update.findViewById<View>(R.id.complete_button)
        }
        assertTrue("progress $progress", progress.zipWithNext().all { (a, b) -> a <= b } && progress.any { it in 1..99 } && progress.last() == 100)
        assertArrayEquals(mcu, sensor.mainFirmware.toByteArray())
        assertArrayEquals(ble, sensor.moduleFirmware.toByteArray())
        assertEquals(false, sensor.otaMode)
        // The completion page; the updated sensor is to be paired anew.
        assertTrue(texts(update).contains("Current version: 1.0.1"))
        assertEquals("", AppPreferences.defaultPrefs().getString("SAVEDEVICE", null))
        done.performClick()
        assertTrue(update.isFinishing)
    }

    @Test
    fun aChunkTheSensorRefusesFailsTheUpdate() {
        val sensor = sensor().apply { failChunk = 3 }
        val update = startUpdate("refused@example.com", sensor)
        val failed = waitFor { dialog(update) }
        assertTrue(texts(failed.window!!.decorView).containsAll(listOf("Update failed", "The device update failed. Please try again.")))
        assertEquals(3 * 128, sensor.mainFirmware.size())
        failed.findViewById<View>(R.id.dialog_btnOK).performClick()
        assertTrue(update.isFinishing)
    }
}
