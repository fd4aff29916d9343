package com.norvalia.repace.service.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.service.ServiceDriver
import com.norvalia.repace.service.ble.BleService
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.device.Sensor

/** The countdown timer service behind a session, driven by its notification's actions. */
@RunWith(RobolectricTestRunner::class)
class CountdownTimerJobsTest : ServerTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var timer: ServiceController<CountdownTimerService>
    private var ble: ServiceController<BleService>? = null

    @Before
    fun fresh() {
        ServiceDriver.reset()
        // The system's part: the screens bind the timer service and start both services.
        timer = Robolectric.buildService(CountdownTimerService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CountdownTimerService::class.java),
            timer.get().onBind(Intent(app, CountdownTimerService::class.java)))
    }

    /** Runs started services and the main looper for [millis] of real time (the timer ticks in real time). */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            while (true) {
                val started = shadowOf(app).nextStartedService ?: break
                when (started.component?.className) {
                    // Robolectric also lists each bindService intent (bare, no extras) as started;
                    // a bind starts nothing, so only the screens' startService intents reach it.
                    CountdownTimerService::class.java.name ->
                        if (started.hasExtra("ACTIVITY_NAME")) timer.withIntent(started).startCommand(0, 1)
                    BleService::class.java.name ->
                        (ble ?: Robolectric.buildService(BleService::class.java).create().also { ble = it }).startCommand(0, 1)
                }
            }
            Thread.sleep(20)
            idle(50)
        }
    }

    private fun notification(): Notification? =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1001)

    private fun shownTime() = notification()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun theSessionTimerPausesResumesAndStopsFromItsNotification() {
        AppDriver.registerAndSignIn("timer@example.com")
        Sensor.enableBluetooth(app)
        val sensor = Sensor.install(app, "REPACE-0T01")
        AppPreferences.defaultPrefs().edit().putString("SAVEDEVICE", sensor.address).apply()
        val main = next(launch()) as FragmentActivity
        settle(1000)
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.view.performClick()
        settle(500)
        main.findViewById<android.view.View>(R.id.btnFreeExerciseTreadmill).performClick()
        settle(1000)
        next(main)

        // The 30 s pre-test countdown runs: the notification's seconds move on.
        settle(1500)
        val before = shownTime()
        settle(2000)
        val running = shownTime()
        assertNotEquals(before, running)
        val (pause, stop) = notification()!!.actions.map { it.actionIntent }

        pause.send()
        settle(500)
        val paused = shownTime()
        settle(2000)
        assertEquals(paused, shownTime())
        assertEquals("PAUSE_ACTION", timer.get().stateFlow.value.peekContent())

        pause.send() // the same action resumes
        settle(2000)
        assertNotEquals(paused, shownTime())

        // Stop cancels the timer and the service stops itself (a tick already under way may still
        // land after the stop state, so the test waits for the stop itself).
        stop.send()
        val end = System.currentTimeMillis() + 10000
        while (!shadowOf(timer.get()).isStoppedBySelf && System.currentTimeMillis() < end) settle(100)
        assertTrue(shadowOf(timer.get()).isStoppedBySelf)
    }
}
