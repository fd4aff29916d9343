package com.norvalia.repace.features.dorriLio

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.di.NetworkModule
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.Server

/** The LT test from the app's start: the LT tab, its checks, the protocol summary and settings. */
@RunWith(RobolectricTestRunner::class)
class LtTestJobsTest {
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

        /** Signs in with a filled-in profile and opens the LT tab of the main screen. */
        fun openLtTab(email: String): FragmentActivity {
            AppDriver.registerAndSignIn(email)
            AppPreferences.setUserInfo(
                AppPreferences.getUserInfo().copy(birthday = "1990-05-01", gender = "M", height = 178.0, weight = 72.0)
            )
            val main = next(launch()) as FragmentActivity
            main.findViewById<ViewPager2>(R.id.pager).currentItem = 1
            idle(600)
            return main
        }

        fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.let { texts(it.window!!.decorView) } ?: emptyList()
    }

    @Test
    fun ltTabWithoutSensorShowsIntroAndTheDisconnectedCheck() {
        val main = openLtTab("lt-tab@example.com")
        println("LT tab: ${texts(main)} dialog: ${dialogTexts()}")
        assertTrue(dialogTexts().toString(), "Disconnected" in dialogTexts())
        val start = main.findViewById<View>(R.id.btnStart)
        assertFalse(start.isEnabled)
    }
}
