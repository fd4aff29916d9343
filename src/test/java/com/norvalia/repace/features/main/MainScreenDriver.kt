package com.norvalia.repace.features.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvalia.repace.AppDriver
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.Shadows.shadowOf
import stubs.server.Server

/** Test helper for the main-screen jobs: the signed-in main screen, taps by text, the next screen. */
object MainScreenDriver {
    private val server: Server get() = ServerTestBase.server

    /** Signs [email] in and starts the app: the launcher leads to the main screen. */
    fun mainScreen(email: String, nickname: String? = null): MainActivity {
        AppDriver.registerAndSignIn(email, nickname = nickname)
        return (nextFrom(AppDriver.launch()) as MainActivity).also { settle() }
    }

    /** The screen [from] starts, waiting real time too for the work it does on other threads. */
    fun nextFrom(from: Activity): Activity {
        repeat(50) {
            shadowOf(from).peekNextStartedActivity()?.let { return AppDriver.next(from) }
            settle(1)
        }
        return AppDriver.next(from)
    }

    /** Lets the app's network calls (real threads) answer and their results reach the screen. */
    fun settle(rounds: Int = 15) = repeat(rounds) { Thread.sleep(20); AppDriver.idle(50) }

    /** Shows the main screen's tab [index] (0 home .. 3 me). */
    fun showTab(main: MainActivity, index: Int) {
        main.findViewById<ViewPager2>(R.id.pager).setCurrentItem(index, false)
        settle()
    }

    /** Lays [root] out at a phone's size (popups and lists that no window lays out). */
    fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
    }

    /** The shown view whose text is [text], clicked. */
    fun clickText(root: View, text: String, shownOnly: Boolean = true) {
        fun find(v: View): View? = when {
            shownOnly && !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val view = find(root) ?: error("No \"$text\" in ${AppDriver.texts(root)}")
        // A row's listener may sit on the text or on a parent of it.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle(3)
    }

    /** The class name of the screen [from] started last, or null. */
    fun started(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className?.substringAfterLast('.')

    /** Calls the server stand-in's API as another client of the account would. */
    fun api(method: String, path: String, token: String, body: String): Int {
        val c = java.net.URL(server.url() + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.responseCode.also { c.disconnect() }
    }

    /** Pulls [layout] down as a user's swipe does: its refresh listener runs. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }
}
