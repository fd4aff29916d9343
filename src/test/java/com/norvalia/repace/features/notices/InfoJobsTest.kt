/*
 * Opens the information screens from the main screen, through the side menu or the me tab. It
 * checks the text they load from the server and the mail intents their buttons start. fromMenu
 * lays out the drawer list before tapping a row, because no window lays it out. It waits with
 * nextFrom and settle, since the screens load over real network threads. The goals test posts
 * exercise results through api before opening the screen so the server can count them.
 */
package com.norvalia.repace.features.notices

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.main.MainScreenDriver.api
import com.norvalia.repace.features.main.MainScreenDriver.clickText
import com.norvalia.repace.features.main.MainScreenDriver.layOut
import com.norvalia.repace.features.main.MainScreenDriver.mainScreen
import com.norvalia.repace.features.main.MainScreenDriver.nextFrom
import com.norvalia.repace.features.main.MainScreenDriver.settle
import com.norvalia.repace.features.main.MainScreenDriver.showTab
import database.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The information screens: notices, help and FAQs with mail support, goals. */
@RunWith(RobolectricTestRunner::class)
class InfoJobsTest : ServerTestBase() {
    /** Taps side-menu row [row] and returns the screen it opens. */
    private fun fromMenu(main: MainActivity, row: Int): android.app.Activity {
        // Without layOut, findViewHolderForAdapterPosition finds no row and the !! throws.
        val menu = main.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(menu)
        menu.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The extra settle gives the opened screen's network load time to fill its views.
        return nextFrom(main).also { settle() }
    }

    @Test
    fun noticesListNewestFirstAndADetailShowsItsText() {
        // Menu row 5 is the notices entry.
        val notices = fromMenu(mainScreen("notices@example.com"), 5)
        layOut(notices.findViewById(R.id.rvNotices))
        val texts = AppDriver.texts(notices.findViewById<View>(R.id.rvNotices))
        // Texts starting with a digit are dropped, so only the titles remain, in the list's order.
        assertEquals(listOf("Exercise prescriptions", "Firmware updates", "Welcome"), texts.filter { !it[0].isDigit() })
        // clickText clicks the nearest view with a listener at or above the "Welcome" text, since
        // the listener may sit on the row.
        clickText(notices.findViewById(R.id.rvNotices), "Welcome")
        val detail = nextFrom(notices)
        assertTrue(AppDriver.texts(detail).any { it.startsWith("Thank you for using the app") })
    }

    @Test
    fun helpListsFaqsAFaqShowsItsAnswerAndMailGoesToSupport() {
        val main = mainScreen("help@example.com")
        showTab(main, 3)
        main.findViewById<View>(R.id.btnHelp).performClick()
        val help = nextFrom(main).also { settle() }
        layOut(help.findViewById(R.id.rvFaq))
        val support = help.getString(R.string.support_email)
        help.findViewById<View>(R.id.btnSendEmail).performClick()
        // With no mail app registered, the help screen still starts an intent whose decoded data
        // is the mailto address.
        assertEquals("mailto:$support", Uri.decode(shadowOf(help).nextStartedActivity.data.toString()))
        clickText(help.findViewById(R.id.rvFaq), "What is SmO2?")
        val faq = nextFrom(help)
        assertTrue(AppDriver.texts(faq).any { it.startsWith("Muscle oxygen saturation") })
        // With a mail app on the device, the FAQ's mail button opens it to the support address.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$support"))
        // Gives the package manager a match for the SENDTO intent, so the FAQ screen sees a mail
        // app on the device.
        shadowOf(faq.packageManager).addResolveInfoForIntent(mail,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } })
        faq.findViewById<View>(R.id.btnSendEmail).performClick()
        assertEquals(Uri.parse("mailto:$support"), shadowOf(faq).nextStartedActivity.data)
    }

    @Test
    fun goalsShowTrophiesMedalsAndBadgesFromTheServer() {
        val main = mainScreen("goals@example.com")
        // Exercise on three days of one week: three badges, one medal, no trophy (no LT test).
        for (day in listOf("2026-12-07", "2026-12-08", "2026-12-09")) {
            assertEquals(200, api("POST", "exercises/results", AppPreferences.getToken(),
                """{"typeId":"free_exercise","createdAt":"${day}T10:00:00"}"""))
        }
        // Menu row 2 is the goals entry.
        val goals = fromMenu(main, 2)
        // Each list shows the goals reached and then the next one.
        val counts = listOf(R.id.rcvTrophy, R.id.rcvMedal, R.id.rcvBadge)
            .map { goals.findViewById<RecyclerView>(it).adapter!!.itemCount }
        // Each list holds the goals reached plus the next one: trophies 0+1=1, medals 1+1=2,
        // badges 3+1=4.
        assertEquals(listOf(1, 2, 4), counts)
    }
}
