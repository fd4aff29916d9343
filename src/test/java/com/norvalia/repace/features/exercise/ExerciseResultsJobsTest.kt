package com.norvalia.repace.features.exercise

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.binding.ExerciseDetailBinding
import app.binding.ActivityExerciseHistoryBinding
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.idle
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.LocationModel
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.model.ScoreChartModel
import com.norvalia.repace.model.SmO2ChartModel
import com.norvalia.repace.viewModel.ExerciseResultViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate
import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.statistic.StatisticByActivity
import com.norvalia.repace.model.RequestDorriLioResultModel
import java.time.Clock
import java.time.Duration
import java.time.format.DateTimeFormatter
import java.time.YearMonth

/**
 * Exercise results, history and statistics, from the app's start against the server stand-in:
 * results are stored by the app's own save path (ExerciseResultViewModel: the local database, the
 * upload) and reached through the drawer's history and statistics entries.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
class ExerciseResultsJobsTest : ServerTestBase() {
    private val crashes = ArrayList<Throwable>()

    /**
     * Crashlytics' handler ends the JVM on any uncaught exception. Firebase Sessions throws one on its
     * own threads under Robolectric (its lifecycle service binds to nothing: Messenger with a null
     * target); that one is let pass, any other fails the test.
     */
    @Before
    fun keepCrashesInTheTest() {
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) crashes += e
        }
    }

    @After
    fun noCrashes() {
        crashes.forEach { it.printStackTrace() }
        assertTrue("uncaught exceptions: $crashes", crashes.isEmpty())
    }

    /** A 10-minute outdoor result, as the exercise screens build one. */
    private fun result(type: String = "rx_exercise", intensity: String = "low_intensity") = ExerciseResultModel(
        typeId = type, intensityId = intensity, activityId = "ex_outdoor", totalDuration = 600,
        totalDistance = 2000.0, totalScore = 80, totalCalories = 100, fatBurningCalories = 40,
        intensityBase = 60.0, smo2Min = 50.0, smo2Max = 60.0, smo2Avg = 55.0, heartRateMin = 121,
        heartRateMax = 130, heartRateAvg = 125, speedAvg = 12.0, sessionCnt = 1,
        startTime = "10:00:00", endTime = "10:10:00",
        listSmo2 = (1..10).map { SmO2ChartModel("$it", 50.0 + it) },
        listHeartRate = (1..10).map { ScoreChartModel("$it", 120.0 + it) },
        listLocation = (1..5).map { LocationModel(37.5 + it * 0.001, 127.0 + it * 0.001, it * 1000L) }
    )

    private fun resultViewModel() =
        AppDriver.component.viewModelProviders.getValue(ExerciseResultViewModel::class.java).get() as ExerciseResultViewModel

    /** Stores [model] on the device as the end of an exercise does; returns its local uuid. */
    private fun storeLocally(model: ExerciseResultModel): String {
        Thread.sleep(1100) // the local uuid carries the time to the second
        return runBlocking { resultViewModel().createResultKey(listOf("0,55,125"), model) }
    }

    /** Stores [model] on the device and uploads it, as ExerciseCompleteActivity does. */
    private fun storeAndUpload(model: ExerciseResultModel) {
        val vm = resultViewModel()
        val key = storeLocally(model)
        vm.uploadDataResult(PayloadExResult(key, model))
        waitFor("the upload is marked on the device") {
            runBlocking { AppDriver.component.databaseController.resultDao.getMemberByUuid(key)?.uploaded } == 1
        }
    }

    private fun drawer(view: View): DrawerLayout? = when (view) {
        is DrawerLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { drawer(view.getChildAt(it)) }
        else -> null
    }

    private fun all(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString() + (if (view.isShown) "" else "(hidden)"))
        is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it)) }
        else -> listOf(view.javaClass.simpleName + "/" + view.isShown + "/" + view.width)
    }

    /** The first view under [view] whose text is [text]. */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view showing [text], or its nearest clickable parent. */
    private fun click(activity: Activity, text: String, within: View = activity.window.decorView) {
        var view: View? = null
        val end = System.currentTimeMillis() + 25_000
        while (view == null && System.currentTimeMillis() < end) { view = find(within, text); idle(50); Thread.sleep(10) }
        if (view == null) error("${activity.javaClass.simpleName} shows no \"$text\": ${AppDriver.texts(activity)}")
        var target = view!!
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        idle(50)
    }

    /** Runs the looper until [condition] holds (background work answers on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 25_000
        while (System.currentTimeMillis() < end) { if (condition()) return; idle(50); Thread.sleep(10) }
        error("never happened: $what")
    }

    /** Signs in, opens the drawer's exercise history and taps [date]. */
    private fun openHistoryDay(email: String, date: LocalDate = LocalDate.now(), store: () -> Unit): ExerciseHistoryActivity {
        AppDriver.registerAndSignIn(email)
        val main = next(launch())
        store()
        drawer(main.window.decorView)!!.openDrawer(GravityCompat.START, false)
        idle(500)
        click(main, "Exercise history")
        val history = next(main) as ExerciseHistoryActivity
        click(history, date.dayOfMonth.toString())
        return history
    }

    private fun dayList(history: ExerciseHistoryActivity) = (history.binding as ActivityExerciseHistoryBinding).rcvDetailHistory

    /** Opens the unsent free result of today from the history. */
    private fun openUnsentResult(email: String): ExerciseResultActivity {
        val history = openHistoryDay(email) { storeAndUpload(result()); storeLocally(result("free_exercise", "")) }
        click(history, "Free exercise", dayList(history))
        val detail = next(history) as ExerciseResultActivity
        waitFor("the result shows") { detail.exerciseResultInfo != null }
        return detail
    }

    @Test
    fun historyShowsTheDaysResultsAndOpensThemByIdOrLocalUuid() {
        lateinit var uuid: String
        val history = openHistoryDay("history@example.com") {
            storeAndUpload(result())
            uuid = storeLocally(result("free_exercise", ""))
        }
        click(history, "Low intensity", dayList(history))
        val byId = next(history) as ExerciseResultActivity
        assertEquals(server.results.results().last().id, byId.intent.getLongExtra("ex_result_id", 0))
        waitFor("the uploaded result shows") { byId.exerciseResultInfo?.typeId == "rx_exercise" }
        click(history, "Free exercise", dayList(history))
        val byUuid = next(history) as ExerciseResultActivity
        assertEquals(uuid, byUuid.intent.getStringExtra("ex_result_uuid"))
        waitFor("the stored result shows") { byUuid.exerciseResultInfo?.exResultUUID == uuid }
    }

    /**
     * The calendar's rules: a day holding only unsent results (none on the server) keeps them, and
     * a month without results still shows its day numbers.
     */
    @Test
    fun historyKeepsUnsentOnlyDaysAndNumbersEmptyMonths() {
        val history = openHistoryDay("calendar@example.com") { storeLocally(result("free_exercise", "")) }
        click(history, "Free exercise", dayList(history))
        assertEquals("ExerciseResultActivity", next(history).javaClass.simpleName)
        val binding = history.binding as ActivityExerciseHistoryBinding
        binding.previousMonthImage.performClick()
        waitFor("the month before shows") { binding.calendarView.findFirstVisibleMonth()?.yearMonth == YearMonth.now().minusMonths(1) }
        idle(200)
        assertTrue(all(binding.calendarView).toString(), find(binding.calendarView, "15") != null)
        // Every week row of the month fits the calendar: its last day lies within the calendar's bounds.
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val lastDay = YearMonth.now().minusMonths(1).atEndOfMonth().dayOfMonth.toString()
        val cell = views(binding.calendarView).last { it is TextView && it.isShown && it.text.toString() == lastDay }
        val box = Rect().also { cell.getDrawingRect(it); binding.calendarView.offsetDescendantRectToMyCoords(cell, it) }
        assertTrue("$box outside the calendar's ${binding.calendarView.height} px", cell.height > 0 && box.top >= 0 && box.bottom <= binding.calendarView.height)
    }

    /** Opens the drawer's entry [label] from the main screen. */
    private fun openFromDrawer(main: Activity, label: String): Activity {
        drawer(main.window.decorView)!!.openDrawer(GravityCompat.START, false)
        idle(500)
        click(main, label)
        return next(main)
    }

    /** Does [action] on the statistics screen and waits for the statistics it asks for. */
    private fun refetch(stat: ExerciseStatisticActivity, action: () -> Unit) {
        val before = stat.viewModel.exerciseDetailView.value
        action()
        waitFor("the statistics answer") { stat.viewModel.exerciseDetailView.value !== before }
    }

    /** Picks [label] in the spinner popup [button] opens on the statistics screen. */
    private fun choose(stat: ExerciseStatisticActivity, button: View, label: String) = refetch(stat) {
        button.performClick(); idle(100)
        click(stat, label, stat.popupWindow!!.contentView)
    }

    /**
     * Statistics from the drawer on results the app posted on two days and an LT test between them:
     * the score bars, their average line and the LT-date line, the exercise type and period choices,
     * an empty period before and back; a tap on a bar opens its statistics by day.
     */
    @Test
    fun statisticsShowBarsAverageAndLtDatesByPeriodAndTypeAndOpenStatisticsByDay() {
        AppDriver.registerAndSignIn("stats@example.com")
        val main = next(launch())
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-2)))
        storeAndUpload(result())
        server.setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(-1)))
        AppDriver.component.networkModule.apiClient.postDorriLioResult(RequestDorriLioResultModel()).execute()
        server.setClock(Clock.systemUTC())
        storeAndUpload(result().apply { totalScore = 90 })
        storeAndUpload(result("free_exercise", ""))

        val stat = openFromDrawer(main, "Exercise statistics") as ExerciseStatisticActivity
        val chart = stat.binding.resultChart
        fun bars() = chart.data?.dataSets?.single()?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }
        waitFor("the Rx low-intensity scores show") { bars() == listOf(80f, 90f) }
        // The total time of the two 10-minute runs, in the unit the statistics compute (hours).
        idle(100)
        val timeUnit = stat.findViewById<TextView>(R.id.time_unit_text)
        assertEquals("0.3 hours", ((timeUnit.parent as ViewGroup).getChildAt(0) as TextView).text.toString() + " " + timeUnit.text)
        stat.binding.filterCheck.performClick()
        assertEquals(85f, chart.axisLeft.limitLines.single().limit)
        stat.binding.favoriteCheck.performClick()
        val lt = chart.xAxis.limitLines.single()
        assertEquals(0f, lt.limit)
        assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("M/dd")), lt.label)

        choose(stat, stat.binding.clearButton, "Free exercise")
        assertEquals(listOf(80f), bars())
        choose(stat, stat.binding.applyButton, "Weekly")
        val week = stat.binding.titleText.text.toString()
        refetch(stat) { stat.binding.filterButton.performClick() }
        assertEquals(emptyList<Float>(), bars())
        refetch(stat) { stat.binding.backButton.performClick() }
        assertEquals(listOf(80f), bars())
        assertEquals(week, stat.binding.titleText.text.toString())

        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.width / 2f, chart.height / 2f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.width / 2f, chart.height / 2f, 0))
        val by = next(stat) as StatisticByActivity
        assertTrue(AppDriver.texts(by).contains("Statistics by day"))
        val smo2 = by.findViewById<LineChart>(R.id.id_smo2_heartrate)
        waitFor("the SmO2 and heart-rate lines of the day show") { (smo2.data?.entryCount ?: 0) > 0 }
        // The average duration of the day's 10-minute run, with two-digit minutes and seconds.
        assertEquals("00 : 10 : 00", by.findViewById<TextView>(R.id.id_duration).text.toString())
    }

    @Test
    fun resultDetailShowsChartsFatAndExamplesAndSyncsAnUnsentResult() {
        val detail = openUnsentResult("detail@example.com")
        val binding = detail.binding as ExerciseDetailBinding
        assertEquals(10, binding.smo2LineChart.data.entryCount)
        assertEquals(10, binding.heartRateLineChart.data.entryCount)
        // heart rates 121..130 get an axis 10 around them, 111..140, not one capped at 100 below its minimum
        assertEquals(111f, binding.heartRateLineChart.axisLeft.axisMinimum)
        assertEquals(140f, binding.heartRateLineChart.axisLeft.axisMaximum)
        println(AppDriver.texts(detail))
        // the fat ratio the analysis library gives for 40 of the 100 kcal
        assertEquals("40", binding.fatPercentText.text.toString())
        // each "?" opens its own example
        for ((button, title) in listOf(binding.shareButton to "SmO2", binding.playButton to "Heart rate", binding.lockButton to "Fat ratio")) {
            button.performClick(); idle(50)
            val dialog = detail.supportFragmentManager.fragments.last() as DialogFragment
            assertTrue(AppDriver.texts(dialog.requireDialog().window!!.decorView).contains(title))
            dialog.dismiss(); idle(50)
        }
        // the average boxes draw the average lines
        binding.soundCheck.performClick()
        binding.autoPauseCheck.performClick()
        assertEquals(55f, binding.smo2LineChart.axisLeft.limitLines.single().limit)
        assertEquals(125f, binding.heartRateLineChart.axisLeft.limitLines.single().limit)
        // the sync icon sends the unsent result
        binding.header.extraView.performClick()
        waitFor("the server stores the result") { server.results.results().any { it.typeId == "free_exercise" } }
        waitFor("the sync icon hides") { !binding.header.extraView.isShown }
    }

    @Test
    fun shareTakesAScreenshotAndOffersTheShareChooser() {
        val detail = openUnsentResult("share@example.com")
        (detail.binding as ExerciseDetailBinding).header.secondaryButton.performClick()
        val share = next(detail)
        assertEquals("RxExerciseShareResultActivity", share.javaClass.simpleName)
        var chooser: Intent? = null
        // (the screens before may have asked for the Bluetooth permissions: those requests are passed over)
        waitFor("the share chooser opens") { chooser = shadowOf(share).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM) != null)
    }
}
