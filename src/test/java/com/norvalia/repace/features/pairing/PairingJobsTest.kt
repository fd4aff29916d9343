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

}
