package com.norvalia.repace.features.pairing

import android.view.View
import android.widget.TextView
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.service.ServiceDriver
import com.norvalia.repace.service.ble.BleService
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.device.Sensor

@RunWith(RobolectricTestRunner::class)
class PairingJobsTest : ServerTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = ServiceDriver.reset()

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

    /** The screen the test looks at, for failure messages. */
    private var shown: android.app.Activity? = null

    private fun savedDevice() = AppPreferences.defaultPrefs().getString("SAVEDEVICE", null)

    /** The first row of the device list showing [button] ("Connect" / "Disconnect"), as (name, button). */
    private fun row(screen: PairingActivity, button: String): Pair<TextView, View>? {
        val row = screen.findViewById<View>(R.id.rcvListDevice).let { it as android.view.ViewGroup }
            .let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { it.findViewById<TextView>(R.id.tvConnect).text.toString() == button } ?: return null
        return row.findViewById<TextView>(R.id.tvNameDevice) to row.findViewById(R.id.llConnect)
    }

    /** Like AppDriver.next, but hands back the controller, so the test can end the screen as the system does. */
    private fun open(from: android.app.Activity): ActivityController<out android.app.Activity> {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        val clazz = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        return Robolectric.buildActivity(clazz, intent).setup()
    }

    @Test
    fun pairConnectAndForgetASensor() {
        AppDriver.registerAndSignIn("pair@example.com")
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-7A01")
        val main = next(launch())
        // The main screen starts the sensor's service (the system creates it soon after).
        waitFor { BleService.instance }
        main.findViewById<View>(R.id.firstPanel).performClick()
        val first = open(main)
        val pairing = first.get() as PairingActivity
        shown = pairing
        // The scan lists the advertising sensor.
        val (name, connect) = waitFor { row(pairing, "Connect") }
        assertEquals("REPACE-7A01", name.text.toString())
        connect.performClick()
        waitFor { sensor.isConnected().takeIf { it && texts(pairing) == listOf("Pairing", "Connected") } }
        assertEquals(sensor.address, waitFor { savedDevice()?.takeIf { it.isNotEmpty() } })
        // A new pair goes on to the firmware check and the pairing screen closes.
        assertEquals("com.norvalia.repace.features.update.DeviceUpdateActivity",
            shadowOf(pairing).nextStartedActivity.component?.className)
        waitFor { pairing.isFinishing.takeIf { it } }
        first.pause().stop().destroy()

        // The saved sensor is listed as connected (a connected sensor no longer advertises);
        // forgetting it drops the link and the saved device.
        main.findViewById<View>(R.id.firstPanel).performClick()
        val again = next(main) as PairingActivity
        shown = again
        val (saved, forget) = waitFor { row(again, "Disconnect") }
        assertEquals("REPACE-7A01", saved.text.toString())
        forget.performClick()
        waitFor { (savedDevice() == "" && !sensor.isConnected()).takeIf { it } }
        // The sensor advertises again and is listed to connect anew, with no connection error shown.
        assertEquals("REPACE-7A01", waitFor { row(again, "Connect") }.first.text.toString())
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("ConfirmDialog"))
    }

    @Test
    fun listsEverySensorAdvertisingWhenTheScreenOpens() {
        AppDriver.registerAndSignIn("pair-two@example.com")
        Sensor.enableBluetooth(app)
        Sensor.install(app, "REPACE-7A01")
        Sensor.install(app, "REPACE-7A02")
        val main = next(launch())
        waitFor { BleService.instance }
        main.findViewById<View>(R.id.firstPanel).performClick()
        val pairing = open(main).get() as PairingActivity
        shown = pairing
        waitFor { texts(pairing.findViewById(R.id.rcvListDevice)).takeIf { it.containsAll(listOf("REPACE-7A01", "REPACE-7A02")) } }
    }
}
