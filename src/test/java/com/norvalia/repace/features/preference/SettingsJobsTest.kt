package com.norvalia.repace.features.preference

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.core.worker.member_setting.UpdateGuideSettingsWorker
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.main.MainScreenDriver
import com.norvalia.repace.features.main.MainScreenDriver.clickText
import com.norvalia.repace.features.main.MainScreenDriver.layOut
import com.norvalia.repace.features.main.MainScreenDriver.mainScreen
import com.norvalia.repace.features.main.MainScreenDriver.server
import com.norvalia.repace.features.main.MainScreenDriver.settle
import com.norvalia.repace.features.main.MainScreenDriver.showTab
import com.norvalia.repace.features.narrationguide.NarrationGuideActivity
import com.norvalia.repace.features.notificationaccess.NotificationAccessActivity
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings reached from the me tab: preferences, the narration guide, notifications. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = MainScreenDriver.startServer()
        @AfterClass @JvmStatic fun stop() = MainScreenDriver.stopServer()
    }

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
