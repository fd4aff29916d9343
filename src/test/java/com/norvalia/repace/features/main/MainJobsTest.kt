package com.norvalia.repace.features.main

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.main.MainScreenDriver.api
import com.norvalia.repace.features.main.MainScreenDriver.layOut
import com.norvalia.repace.features.main.MainScreenDriver.mainScreen
import com.norvalia.repace.features.main.MainScreenDriver.pullToRefresh
import com.norvalia.repace.features.main.MainScreenDriver.showTab
import com.norvalia.repace.features.main.MainScreenDriver.started
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The main screen: its side menu, the home tab and the me tab, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest : ServerTestBase() {
    @Test
    fun everyDrawerEntryOpensItsScreen() {
        val main = mainScreen("menu@example.com", nickname = "Mira")
        assertEquals("Mira", main.findViewById<TextView>(R.id.badgeText).text.toString())
        // Every tab opens (the LT tab holds Hilt fragments).
        for (tab in 1..3) showTab(main, tab)
        val menu = main.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(menu)
        val opened = (0..5).map { row ->
            menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            started(main)
        }
        assertEquals(listOf("ExerciseStatisticActivity", "ExerciseHistoryActivity", "GoalsActivity",
            "DorriLioHistoryActivity", "FriendsActivity", "NoticesActivity"), opened)
        // The last entry, the CLOMP update, is a notice dialog.
        menu.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        AppDriver.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun homeGreetsAndMeTabShowsTheServersProfileRefreshesAndRoutes() {
        val main = mainScreen("me@example.com", nickname = "Otto")
        assertTrue(AppDriver.texts(main).any { "Otto" in it })
        // The profile on the server (the sign-in kept the nickname on the device only).
        assertEquals(200, api("PUT", "users/me", AppPreferences.getToken(), """{"nickname":"Otto","weight":70}"""))
        showTab(main, 3)
        assertEquals("me@example.com", main.findViewById<TextView>(R.id.tvEmail).text.toString())
        assertEquals("Otto", main.findViewById<TextView>(R.id.tvUserName).text.toString())
        // Another device changes the profile; a pull on the me tab shows it.
        assertEquals(200, api("PUT", "users/me", AppPreferences.getToken(), """{"nickname":"Otto2","height":180}"""))
        pullToRefresh(main.findViewById<SwipeRefreshLayout>(R.id.swipeContainer))
        assertEquals("Otto2", main.findViewById<TextView>(R.id.tvUserName).text.toString())
        assertEquals("Otto2", main.findViewById<TextView>(R.id.badgeText).text.toString())
        val routes = listOf(R.id.btnPreference, R.id.btnNotice, R.id.btnHelp, R.id.btnTermsOfUs,
            R.id.btnPrivacyPolicy, R.id.btnDeviceUpdate, R.id.btnNotification, R.id.btnNarrationGuide).map {
            main.findViewById<android.view.View>(it).performClick()
            started(main)
        }
        assertEquals(listOf("PreferenceActivity", "NoticesActivity", "HelpActivity", "TermsOfUseActitity",
            "PrivacyPolicyActivity", "DeviceUpdateActivity", "NotificationActivity", "NarrationGuideActivity"), routes)
        // A pull on the home tab greets with the fetched nickname too.
        showTab(main, 0)
        pullToRefresh(main.findViewById<TextView>(R.id.tvHomeGreeting).parent.parent as SwipeRefreshLayout)
        assertEquals("Hello, Otto2", main.findViewById<TextView>(R.id.tvHomeGreeting).text.toString())
    }
}
