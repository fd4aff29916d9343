package com.norvalia.repace.features.pairing

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.NetworkModule
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.service.ServiceDriver
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.Sensor
import stubs.server.Server

@RunWith(RobolectricTestRunner::class)
class PairingJobsTest {
    companion object {
        private lateinit var server: Server

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Server.start(0)
            System.setProperty(NetworkModule.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetworkModule.SERVER_URL_PROPERTY)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = ServiceDriver.reset()

    private fun step(millis: Long = 100) {
        repeat((millis / 50).toInt().coerceAtLeast(1)) { ServiceDriver.run(); idle(50) }
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(60) { what()?.let { return it }; step(50) }
        return what() ?: error("not shown")
    }

    @Test
    fun pairConnectAndForgetASensor() {
        AppDriver.registerAndSignIn("pair@example.com")
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-7A01")
        val main = next(launch())
        step()
        main.findViewById<android.view.View>(R.id.firstPanel).performClick()
        val pairing = next(main) as PairingActivity
        assertEquals("REPACE-7A01", waitFor { pairing.findViewById<TextView>(R.id.tvNameDevice) }.text.toString())
        pairing.findViewById<android.view.View>(R.id.llConnect).performClick()
        step(2000)
        assertEquals(listOf("Pairing", "Connected"), texts(pairing))
        assertEquals(sensor.address, AppPreferences.defaultPrefs().getString("SAVEDEVICE", ""))
        // A new pair goes on to the firmware check.
        assertEquals("com.norvalia.repace.features.update.DeviceUpdateActivity",
            org.robolectric.Shadows.shadowOf(pairing).nextStartedActivity.component?.className)

        // The paired sensor is listed as connected; forgetting it drops the link and the saved device.
        main.findViewById<android.view.View>(R.id.firstPanel).performClick()
        val again = next(main) as PairingActivity
        waitFor { again.findViewById<TextView>(R.id.tvNameDevice) }
        again.findViewById<android.view.View>(R.id.llConnect).performClick()
        step(500)
        assertEquals("", AppPreferences.defaultPrefs().getString("SAVEDEVICE", null))
        assertEquals(false, sensor.isConnected())
    }
}
