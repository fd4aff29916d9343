package com.norvalia.repace.features.preference

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.core.worker.member_setting.UpdateGuideSettingsWorker
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.main.MainScreenDriver
import com.norvalia.repace.features.main.MainScreenDriver.clickText
import com.norvalia.repace.features.main.MainScreenDriver.layOut
import com.norvalia.repace.features.main.MainScreenDriver.mainScreen
import com.norvalia.repace.features.main.MainScreenDriver.settle
import com.norvalia.repace.features.main.MainScreenDriver.showTab
import com.norvalia.repace.features.narrationguide.NarrationGuideActivity
import com.norvalia.repace.features.notificationaccess.NotificationAccessActivity
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings reached from the me tab: preferences, the narration guide, notifications. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest : ServerTestBase() {
    /** The me tab's entry [button], and the screen it opens. */
    private fun openFromMeTab(main: MainActivity, button: Int): android.app.Activity {
        showTab(main, 3)
        main.findViewById<View>(button).performClick()
        return MainScreenDriver.nextFrom(main).also { settle() }
    }

    /** Opens [panel]'s popup on the preference screen and picks [label]. */
    private fun pick(pref: PreferenceActivity, panel: Int, label: Int) {
        pref.findViewById<View>(panel).performClick()
        val popup = pref.popupWindow!!.contentView
        layOut(popup)
        clickText(popup, pref.getString(label), shownOnly = false)
        settle()
    }

    @Test
    fun preferencesAreStoredOnTheServerAndOnTheDevice() {
        val main = mainScreen("pref@example.com")
        val pref = openFromMeTab(main, R.id.btnPreference) as PreferenceActivity
        pick(pref, R.id.llUnit, R.string.unit_imperial)
        pick(pref, R.id.llProfile, R.string.profile_disclosure_none)
        val user = server.accounts.userByEmail("pref@example.com")
        assertEquals("imperial" to "none", user.unit to user.profileDisclosure)
        assertEquals("imperial", AppPreferences.getUnitSystem())
        assertEquals(pref.getString(R.string.profile_disclosure_none), pref.findViewById<TextView>(R.id.tvValueProfile).text.toString())
        // A new language restarts the main screen, which reopens the preferences.
        pick(pref, R.id.llLanguageSetting, R.string.language_ko)
        assertEquals("ko", AppPreferences.getLanguage())
        val restarted = shadowOf(pref).nextStartedActivity
        assertEquals("NAVIGATE_PREFERENCE", restarted.getStringExtra("NAVIGATION_TARGET"))
        val again = Robolectric.buildActivity(MainActivity::class.java, restarted).setup().get()
        assertEquals(PreferenceActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /**
     * WorkManager for this test's application, as a fresh process would make it from the app's
     * Configuration.Provider (its worker factory). Its instance is static and would otherwise outlive
     * an earlier test's application. Robolectric leaves ApplicationInfo.processName unset (a device's
     * package manager sets the package name), so WorkManager's in-process scheduler would take the
     * app for a secondary process and never run the work.
     */
    private fun freshWorkManager(): WorkManager {
        val app = RuntimeEnvironment.getApplication() as com.norvalia.repace.RepaceApplication
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        return WorkManager.getInstance(app)
    }

    /** Waits (real time, main looper idled only when [idleMain]) until [condition] holds. */
    private fun await(what: String, idleMain: Boolean = true, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting until $what", System.currentTimeMillis() < end)
            if (idleMain) settle(1) else Thread.sleep(10)
        }
    }

    @Test
    fun narrationGuideToggleSavesAndSyncsThroughWorkManager() {
        val email = "guide@example.com"
        val main = mainScreen(email)
        val work = freshWorkManager()
        val guide = openFromMeTab(main, R.id.btnNarrationGuide) as NarrationGuideActivity
        guide.findViewById<ImageView>(R.id.btnNarrationGuide).performClick()
        AppDriver.idle()
        // The switch's update reaches the server; its answer waits for the main looper, and only then
        // is the sync enqueued. Meanwhile another client of the account turns the guide off again.
        await("the server stores the guide on", idleMain = false) { server.accounts.userByEmail(email).guide == 1 }
        synchronized(server) { server.accounts.userByEmail(email).guide = 0 }
        // The sync (WorkManager's own threads) stores the device's choice once more.
        val tag = UpdateGuideSettingsWorker::class.java.name
        await("the sync finishes") { work.getWorkInfosByTag(tag).get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.getWorkInfosByTag(tag).get().map { it.state })
        assertEquals(1, server.accounts.userByEmail(email).guide)
    }

    @Test
    fun notificationTogglesAndTheAccessPromptSaveOnTheServer() {
        val main = mainScreen("notice@example.com")
        val notifications = openFromMeTab(main, R.id.btnNotification)
        notifications.findViewById<View>(R.id.imvPushNotice).performClick()
        settle()
        assertEquals(0, server.accounts.userByEmail("notice@example.com").pushNotice)
        // The prompt pairing shows: allow leads to the settings, whose confirm saves and goes on.
        val prompt = Robolectric.buildActivity(NotificationAccessActivity::class.java).setup().get()
        prompt.findViewById<View>(R.id.btnAllowAccess).performClick()
        val settings = MainScreenDriver.nextFrom(prompt).also { settle() }
        settings.findViewById<View>(R.id.imvMailNotice).performClick()
        settings.findViewById<View>(R.id.btnConfirm).performClick()
        settle()
        val user = server.accounts.userByEmail("notice@example.com")
        assertEquals(0 to 0, user.pushNotice to user.mailNotice)
        assertTrue(shadowOf(settings).nextStartedActivity.component!!.className.endsWith("MainActivity"))
    }
}
