package com.norvalia.repace.service.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.norvalia.repace.AppDriver
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.model.RepaceStatus
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.device.Sensor

/** The service's link to the sensor stand-in and its frame parsing rules. */
@RunWith(RobolectricTestRunner::class)
class BlePacketTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = mutableListOf<Pair<String?, Any?>>()

    @org.junit.Before
    fun fresh() = com.norvalia.repace.service.ServiceDriver.reset()

    private fun connect(): Sensor {
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-0042").apply { battery = 57; firmware = "1.0.2.0.3" }
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                @Suppress("DEPRECATION")
                data += i.getStringExtra("com.example.bluetooth.le.TYPE_DATA") to i.extras?.get("com.example.bluetooth.le.EXTRA_DATA")
            }
        }, IntentFilter("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"), Context.RECEIVER_NOT_EXPORTED)
        BleService.start(app)
        // Robolectric runs no started service on its own, so this creates BleService and delivers
        // its start command.
        com.norvalia.repace.service.ServiceDriver.run()
        // Scanning, connecting, discovery and the sensor's status and battery frames all reach the
        // app through the main looper.
        AppDriver.idle(2000)
        return sensor
    }

    @Test
    fun connectingReportsStatusVersionAndBatteryAndStreamsMeasures() {
        val sensor = connect()
        assertTrue(sensor.isConnected())
        assertEquals("1.0.2.0.3", AppPreferences.defaultPrefs().getString("REPACE_VERSION", null))
        assertEquals(57, AppPreferences.defaultPrefs().getInt("BATTERY_LEVEL", 0))
        // The first broadcast comes from the 01 status frame, which is sent with mode 00 because
        // the sensor is not in OTA mode.
        assertEquals("NORMAL_MODE", (data[0].second as RepaceStatus).status)
        sensor.feed(61.5)
        sensor.endMeasure()
        AppDriver.idle(100)
        val measure = data.single { it.first == "TYPE_MEASURE_DATA" }.second as RepaceMeasure
        // The sensor sends rSO2 in tenths as a big-endian short: 61.5 becomes 615, which is 0x02
        // 0x67. The masks stop sign extension, and (0x02 shl 8) or 0x67 gives back 615.
        assertEquals(615, ((measure.rSO2!![0].toInt() and 0xFF) shl 8) or (measure.rSO2!![1].toInt() and 0xFF))
        // The count is 1 because the frame counter restarts at each endMeasure.
        assertEquals("TYPE_END_OF_MEASURE_DATA_WITH_TOTAL_SIZE" to 1, data.last())
    }
}
