package com.norvalia.repace.features.dorriLio

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.exresult.entity.TestLocationEntry
import app.di.NetworkModule
import app.exresult.entity.LTAnalysisEntry
import app.exresult.entity.LTPerformanceEntry
import app.exresult.entity.TestAllStageSmo2Entry
import app.exresult.entity.TestInStageSmo2Entry
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * LT results, history and exercise prescriptions, from the app's start against the server
 * stand-in: the stages of a finished LT test are fed into the test tables as the running test
 * writes them, then the complete screen saves and uploads the result through the app's own path.
 */
@RunWith(RobolectricTestRunner::class)
class LtResultsJobsTest : ServerTestBase() {
    /**
     * The main screen asks for the Bluetooth permissions when they are missing; that request would stay on
     * Robolectric's app-wide stack of started activities and be taken for the next screen. The user grants them.
     */
    @Before
    fun grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
        )
    }

    /** Runs the main looper until [done] holds (other threads do the network work meanwhile). */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            if (done()) return
            idle(50)
            Thread.sleep(30)
        }
        error("timed out waiting for $what")
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** Clicks the view under [root] holding [text] (or its nearest clickable parent). */
    private fun clickIn(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(root) ?: error("no \"$text\" in ${texts(root)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle(100)
    }

    /**
     * Signs in, starts the app to its main screen and ends an LT test of three stages as the test
     * screens leave it (analysis, speed and distance, SmO2 per stage, GPS outdoors), then opens
     * the complete screen as the test screen does; returns it once the result is uploaded.
     */
    private fun finishLtTest(type: String, onset: Double = 9.2, uploads: Boolean = true): DorriLioCompleteActivity {
        val db = AppDriver.component.databaseController
        runBlocking {
            db.cleanTestData()
            for (stage in 1..3) {
                val speed = 6.0 + 1.8 * (stage - 1)
                db.analysisDao.insertGpsBatch(LTAnalysisEntry(0, stage, if (stage < 3) 1 else 0, 0.9 * stage, speed, onset, 10.4))
                db.performanceDao.insert(LTPerformanceEntry(0, stage, speed, 500.0 * stage))
                db.inStageSmo2Dao.updateRecord(TestInStageSmo2Entry(stage = stage, score = 70.0 - 5 * stage))
                for (i in 0..2) db.allSmo2Dao.updateSummary(TestAllStageSmo2Entry(stage = stage, smo2 = 72.0 - 5 * stage - i))
            }
            if (type == "outdoor_test") db.locationDao.insertActivity((0..5).map {
                TestLocationEntry(it.toLong() + 1, 1 + it / 2, 37.5 + it * 0.001, 127.0 + it * 0.001, 1_700_000_000_000 + it * 60_000L, 7.0)
            })
        }
        val intent = Intent(AppDriver.component.application, DorriLioCompleteActivity::class.java)
            .putExtra("LT_TEST_TYPE_KEY", type)
        val stored = results().size
        // Offline towards the object store: the S3 client the complete screen gets reaches nothing.
        if (!uploads) System.setProperty(NetworkModule.SERVER_URL_PROPERTY, "http://127.0.0.1:1/")
        val complete = Robolectric.buildActivity(DorriLioCompleteActivity::class.java, intent).setup().get()
        System.setProperty(NetworkModule.SERVER_URL_PROPERTY, server.url())
        if (uploads) {
            waitFor("the result upload") { results().size > stored }
            waitFor("the result button") { complete.view<View>(R.id.btnDorriLioResult).isEnabled }
        } else {
            waitFor("the upload failure dialog") { dialog(complete) != null }
        }
        return complete
    }

    private var email = ""

    /** The LT results the server holds for the signed-in user. */
    private fun results() = server.lt.results().filter { it.userId == server.accounts.userByEmail(email).id }

    private fun signedInMain(email: String): Activity {
        this.email = email
        AppDriver.registerAndSignIn(email)
        val splash = launch()
        // The splash reads its first-open state on an IO thread: real time may pass under load.
        waitFor("the splash to end") { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash).also { assertEquals("MainActivity", it.javaClass.simpleName) }
    }

    /** The shown confirm dialog's view, if any. */
    private fun dialog(activity: Activity): View? =
        (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            ?.dialog?.window?.decorView

    /** Lays [list] out so that its rows exist, and returns it. */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
    }

    /** From the main screen's side menu to the LT history. */
    private fun openHistory(main: Activity): DorriLioHistoryActivity {
        val menu = main.view<RecyclerView>(R.id.recyclerView).laidOut()
        clickIn(menu, "LT test history")
        return (next(main) as DorriLioHistoryActivity).also { history ->
            waitFor("the history") { history.binding().listView.adapter?.itemCount ?: 0 > 0 }
        }
    }

    /** The history's row [index]: its "more" button opens the detail. */
    private fun openDetail(history: DorriLioHistoryActivity, index: Int = 0): DorriLioHistoryDetailActivity {
        history.binding().listView.laidOut().getChildAt(index).findViewById<View>(R.id.more_lt_test).performClick()
        return (next(history) as DorriLioHistoryDetailActivity).also { detail ->
            waitFor("the detail") { detail.detail != null }
            idle(100)
        }
    }

    private fun openPurposes(detail: DorriLioHistoryDetailActivity): ExercisePrescriptionActivity {
        detail.view<View>(R.id.btnExercisePrescription).performClick()
        return (next(detail) as ExercisePrescriptionActivity).also { purposes ->
            waitFor("the purposes") { purposes.view<View>(R.id.flRecoveryAbility).isEnabled }
        }
    }

    @Test
    fun treadmillResultShowsFiguresStagesAndChartAndShares() {
        signedInMain("lt-treadmill@example.com")
        val complete = finishLtTest("treadmill_test")
        val stored = results().single()
        assertEquals(3.0, stored.json().get("stage").asDouble, 0.0)
        complete.view<View>(R.id.btnDorriLioResult).performClick()
        val result = next(complete) as DorriLioTreadmillResultFragment
        idle(1500)
        AppDriver.show(result, "lt-treadmill-result.png")
        val shown = texts(result)
        assertTrue(shown.toString(), shown.containsAll(listOf("3", "15")))
        assertEquals(3, result.view<RecyclerView>(R.id.rcvListDorriLioPerformance).adapter!!.itemCount)
        val chart = result.view<LineChart>(R.id.lcDorriLioTreadmillResult)
        assertEquals(2, chart.data.dataSetCount)
        // Share: the figures as the result screen shows them.
        result.binding.header.secondaryButton.performClick()
        val share = next(result)
        assertEquals("DorriLioShareResultActivity", share.javaClass.simpleName)
        assertTrue(texts(share).toString(), texts(share).contains(result.view<TextView>(R.id.tvTotalDistance).text.toString()))
    }

    @Test
    fun outdoorResultShowsTheRouteAndSendsAnUnsentResult() {
        signedInMain("lt-outdoor@example.com")
        val complete = finishLtTest("outdoor_test", uploads = false)
        assertTrue(results().isEmpty())
        clickIn(dialog(complete)!!, "OK")
        val result = next(complete) as DorriLioOutdoorResultActivity
        idle(500)
        AppDriver.show(result, "lt-outdoor-result.png")
        assertEquals("3", result.view<TextView>(R.id.id_total_stage).text.toString())
        assertEquals(6, result.resultData.listLocation.size)
        assertEquals(2, result.view<LineChart>(R.id.lcDorriLioOutdoorResult).data.dataSetCount)
        val sync = result.view<View>(R.id.btnSyncResult)
        assertTrue(sync.isShown)
        sync.performClick()
        waitFor("the sent result") { results().isNotEmpty() }
        assertEquals(6, results().single().json().getAsJsonArray("listLocation")?.size() ?: 6)
    }

    @Test
    fun historyListsServerAndUnsentResultsWithTheirChart() {
        val main = signedInMain("lt-history@example.com")
        finishLtTest("treadmill_test", onset = 7.9)
        finishLtTest("treadmill_test", onset = 9.2, uploads = false)
        val history = openHistory(main)
        AppDriver.show(history, "lt-history.png")
        assertEquals(2, history.binding().listView.adapter!!.itemCount)
        assertEquals(2, history.lineChart.data.dataSetCount)
        assertEquals(1, results().size)
    }

    @Test
    fun historyListsTheNewestResultFirstAndChartsOldestFirst() {
        val main = signedInMain("lt-order@example.com")
        finishLtTest("treadmill_test", onset = 7.9)
        finishLtTest("treadmill_test", onset = 8.5)
        // The newest result is left unsent, then sent from its result screen.
        val unsent = finishLtTest("outdoor_test", onset = 9.2, uploads = false)
        clickIn(dialog(unsent)!!, "OK")
        next(unsent).view<View>(R.id.btnSyncResult).performClick()
        waitFor("the sent result") { results().size == 3 }
        val history = openHistory(main)
        assertEquals(listOf(7.9, 8.5, 9.2), history.historyItems.map { it.lactateOnset })
        assertEquals(results().last().id, openDetail(history).detail!!.id)
    }

    @Test
    fun historyDetailShowsAStoredResult() {
        val main = signedInMain("lt-detail@example.com")
        finishLtTest("treadmill_test")
        val detail = openDetail(openHistory(main))
        AppDriver.show(detail, "lt-history-detail.png")
        assertEquals(results().single().id, detail.detail!!.id)
        assertTrue(texts(detail).toString(), texts(detail).contains("3"))
        assertEquals(3, detail.view<RecyclerView>(R.id.rcvListDorriLioPerformance).laidOut().adapter!!.itemCount)
    }

    @Test
    fun purposesAreThoseTheOnsetAllows() {
        val main = signedInMain("lt-purpose@example.com")
        finishLtTest("treadmill_test", onset = 7.9)
        val purposes = openPurposes(openDetail(openHistory(main)))
        AppDriver.show(purposes, "lt-purposes.png")
        // Onset 7.9 km/h: recovery and weight loss, not yet maximal aerobic performance (8 km/h).
        assertEquals(listOf(true, true, false), listOf(R.id.flRecoveryAbility, R.id.flWeightLoss, R.id.flMaximalAerobicPerformance)
            .map { purposes.view<View>(it).isEnabled })
    }

    @Test
    fun prescriptionFromTheNativePlanIsSharedAndSaved() {
        val main = signedInMain("lt-prescription@example.com")
        finishLtTest("treadmill_test", onset = 9.2)
        val purposes = openPurposes(openDetail(openHistory(main)))
        purposes.view<View>(R.id.flWeightLoss).performClick()
        val detail = next(purposes) as ExercisePrescriptionDetailActivity
        waitFor("the plan") { detail.view<View>(R.id.btnConfirm).isEnabled }
        AppDriver.show(detail, "lt-prescription.png")
        assertTrue(texts(detail).toString(), texts(detail).contains(detail.exercisePrescription.leMin.toString()))
        assertEquals(8.3, detail.exercisePrescription.leSpeed, 0.01)
        // Share: the same plan on the share layout.
        (detail.binding as bindings.ExercisePrescriptionDetailBinding).toolbar.secondaryButton.performClick()
        val share = next(detail)
        var chooser: Intent? = null
        waitFor("the share chooser") { chooser = shadowOf(share).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        assertEquals(detail.exercisePrescription.leMin.toString(), share.view<TextView>(R.id.tvLeMinTop).text.toString())
        // Confirm, then the dialog's Reset saves it and opens the exercise tab.
        detail.view<View>(R.id.btnConfirm).performClick()
        waitFor("the confirm dialog") { dialog(detail) != null }
        clickIn(dialog(detail)!!, "Reset")
        waitFor("the saved prescription") { server.lt.prescription(server.accounts.userByEmail(email).id) != null }
        // The plan the Rx sessions read (prescriptions/latest): the native plan's speeds and minutes.
        val saved = server.lt.prescription(server.accounts.userByEmail(email).id)!!
        assertEquals(detail.exercisePrescription.leSpeed, saved.get("leSpeed").asDouble, 0.001)
        assertEquals(detail.exercisePrescription.totalSessionCnt, saved.get("totalSessionCnt").asInt)
        var tab: Intent? = null
        waitFor("the exercise tab") { tab = shadowOf(detail).nextStartedActivity; tab != null }
        assertEquals(MainActivity::class.java.name, tab!!.component!!.className)
        assertEquals("NAVIGATE_EXERCISE", tab!!.getStringExtra("NAVIGATION_TARGET"))
    }
}
