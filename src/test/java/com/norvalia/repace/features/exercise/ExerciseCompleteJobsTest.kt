package com.norvalia.repace.features.exercise

import android.view.View
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The completion screen's upload of a session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExerciseCompleteJobsTest : ExerciseSessionTestBase() {
    /**
     * Free treadmill whose upload meets the server in maintenance: the failure is shown with its
     * Retry; with the server back, Retry stores the result and the result screen follows.
     */
    @Test
    fun aFailedUploadIsStoredByTheRetry() {
        val email = "free-retry@example.com"
        val sensor = connectSensor()
        val main = openExerciseTab(email)
        hostTimerService()
        shown(main, ExerciseFragment::class.java).binding.btnFreeExerciseTreadmill.performClick()
        settle(1000)
        val session = next(main)
        repeat(36) { sensor.feed(50.0 + it % 5); settle(1000) }
        session.findViewById<View>(R.id.imvBtnStop).performClick()
        settle(200)
        confirm("Stop")
        settle(1000)
        val distance = next(session)
        server.setMaintenance(true)
        distance.findViewById<View>(R.id.btnFinish).performClick()
        settle(1000)
        val complete = next(distance)
        assertTrue(complete is ExerciseCompleteActivity)
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppDriver.texts(it.window!!.decorView) } ?: emptyList()
        waitFor("the upload failure") { "Retry" in dialogTexts() }
        val user = server.accounts.userByEmail(email)
        assertTrue(server.results.resultsOf(user.id).isEmpty())
        server.setMaintenance(false)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Retry")
        waitFor("the retried upload") { server.results.resultsOf(user.id).isNotEmpty() }
        waitFor("the result screen") { shadowOf(complete).peekNextStartedActivity()?.component?.className == ExerciseResultActivity::class.java.name }
        val stored = server.results.resultsOf(user.id).single()
        assertEquals(listOf("free_exercise", "ex_treadmill", 4.5), listOf(stored.typeId, stored.activityId, stored.totalDistance))
        // The figures the session computed: the treadmill speed is the distance over the run's time
        // (stored in whole seconds, so up to a second shorter); the calories count whole minutes,
        // none here (a run of seconds), so they are 0 whatever the samples.
        val d = stored.totalDuration.toDouble()
        val speeds = listOf(stored.speedMin!!, stored.speedMax!!, stored.speedAvg!!, server.results.json(stored.id).get("speed").asDouble)
        assertTrue("$d s: $speeds, ${stored.totalCalories} kcal", d in 1.0..59.0 && speeds.toSet().size == 1 &&
            speeds[0] in 4.5 * 3600 / (d + 1) - 0.05..4.5 * 3600 / d + 0.05 && stored.totalCalories == 0 &&
            server.results.json(stored.id).get("fatBurningCalories").asInt == 0)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            if (done()) return
            settle(50, 50)
        }
        error("timed out waiting for $what")
    }

    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        (find(root) ?: error("no \"$text\" in ${AppDriver.texts(root)}")).performClick()
    }
}
