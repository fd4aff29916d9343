/*
 * Shows a month calendar of exercise history for one exercise type, with arrows to step back or
 * forward a month. onCreate wires the header and the arrows, then loadCalendarData asks the view
 * model for the current month. The answer comes back through observeEvent to
 * renderCalendarExercise, or through observeFailure to handleFailure, and both end in
 * setupCalendar, which rebuilds the calendar around currentMonth. currentMonth is the shared
 * state: each arrow handler changes it, then refreshes the title, then reloads, in that order.
 */
package com.norvalia.repace.features.exercise

import androidx.viewbinding.ViewBindings
import views.setOnSingleClickListener as setOnSafeClickListener
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.R
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel
import androidx.viewbinding.ViewBinding
import app.binding.ActivityExerciseHistoryBinding
import app.binding.ToolbarBinding
import app.exercise.ui.ExerciseCalendarAdapter2
import app.exercise.ui.ExerciseHistoryActivityBase
import app.exercise.ui.MoveEventFilter
import app.exercise.ui.WeekdayContainerBinder
import app.viewmodel.callbacks.CalendarExerciseObserver
import app.viewmodel.callbacks.ExTestHistoryUI as ExTestHistoryUi
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import com.norvalia.repace.core.exception.Failure
import com.kizitonwose.calendarview.utils.Size
import extensions.observeEvent
import extensions.observeFailure
import androidx.lifecycle.viewModelScope

class ExerciseHistoryActivity : ExerciseHistoryActivityBase<ViewBinding>() {

    var selectedDate: LocalDate? = null
    /**
     * Read from the "type_exercise" intent extra in onCreate and sent with every calendar request;
     * it stays null when the extra is missing.
     */
    var exerciseType: String? = null
    private val calendarViewModel: CalendarExerciseViewModel by viewModels()
    /**
     * The month being shown; it starts at the current month and each arrow tap moves it by exactly
     * one month.
     */
    var currentMonth = YearMonth.now()

    /**
     * Binds the layout by hand: each required child is looked up in turn, and id is set just
     * before each lookup, so a missing view makes the exception name the first ID that was not
     * found; the binding is built only when all nine lookups succeed.
     */
    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_exercise_history, null, false)
        var id = R.id.calendar_view
        val calendarView = ViewBindings.findChildViewById<CalendarView>(view, R.id.calendar_view)
        if (calendarView != null) {
            id = R.id.header
            val header = ViewBindings.findChildViewById<View>(view, R.id.header)
            if (header != null) {
                // The header is a toolbar include, so it gets its own ToolbarBinding to reach the
                // back button and title.
                val headerBinding = ToolbarBinding.bind(header)
                id = R.id.llDetailHistory
                val llDetailHistory = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llDetailHistory)
                if (llDetailHistory != null) {
                    id = R.id.llDetailHistoryNoData
                    val llDetailHistoryNoData =
                        ViewBindings.findChildViewById<TextView>(view, R.id.llDetailHistoryNoData)
                    if (llDetailHistoryNoData != null) {
                        id = R.id.month_year_text
                        val monthYearText = ViewBindings.findChildViewById<TextView>(view, R.id.month_year_text)
                        if (monthYearText != null) {
                            id = R.id.next_month_image
                            val nextMonthImage =
                                ViewBindings.findChildViewById<ImageView>(view, R.id.next_month_image)
                            if (nextMonthImage != null) {
                                id = R.id.previous_month_image
                                val previousMonthImage =
                                    ViewBindings.findChildViewById<ImageView>(view, R.id.previous_month_image)
                                if (previousMonthImage != null) {
                                    id = R.id.rcvDetailHistory
                                    val rcvDetailHistory =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcvDetailHistory)
                                    if (rcvDetailHistory != null) {
                                        id = R.id.tvDetailHistory
                                        val tvDetailHistory =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvDetailHistory)
                                        if (tvDetailHistory != null) {
                                            return ActivityExerciseHistoryBinding(
                                                view as LinearLayout, calendarView, headerBinding,
                                                llDetailHistory, llDetailHistoryNoData, monthYearText,
                                                nextMonthImage, previousMonthImage, rcvDetailHistory,
                                                tvDetailHistory
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every load ends in one of these two handlers, and each of them hides the progress and
        // redraws the calendar.
        observeEvent(calendarViewModel.result, ::renderCalendarExercise)
        observeFailure(calendarViewModel.failure, ::handleFailure)

        intent?.extras?.let { exerciseType = it.getString("type_exercise") }
        (binding as ActivityExerciseHistoryBinding).header.backButton.setOnSafeClickListener { finish() }
        (binding as ActivityExerciseHistoryBinding).header.titleText.text = getString(R.string.title_exercise_history)
        // The title is set before the first load, so it shows the month while data is still
        // loading.
        updateMonthYearTitle()
        (binding as ActivityExerciseHistoryBinding).nextMonthImage.setOnSafeClickListener {
            // The title changes before the reload so the header shows the new month at once; the
            // calendar itself is redrawn only when setupCalendar runs on the result.
            currentMonth = currentMonth.plusMonths(1)
            updateMonthYearTitle()
            loadCalendarData()
        }
        (binding as ActivityExerciseHistoryBinding).previousMonthImage.setOnSafeClickListener {
            currentMonth = currentMonth.minusMonths(1)
            updateMonthYearTitle()
            loadCalendarData()
        }
        // Attached as an item touch listener, the filter sees touch events on the calendar before
        // its cells do.
        val moveEvent = MoveEventFilter()
        (binding as ActivityExerciseHistoryBinding).calendarView.addOnItemTouchListener(moveEvent)

        with((binding as ActivityExerciseHistoryBinding).calendarView) {
            // Six rows fit any month: a 31-day month that starts on the last day of the week spans
            // six weeks.
            maxRowCount = 6
            // The day height is 80 dp turned into pixels with the system density, e.g. 80 × 2.75 =
            // 220 px on a density-2.75 screen.
            daySize = Size(Int.MIN_VALUE, (80 * Resources.getSystem().displayMetrics.density).toInt())
        }

        loadCalendarData()
    }

    /**
     * Each call requests one month: monthValue runs 1 to 12, the year comes from currentMonth, and
     * the exercise type may be null. The use case runs in the view model's scope with an observer
     * bound to the same request, and its outcome reaches renderCalendarExercise or handleFailure.
     */
    fun loadCalendarData() {
        showProgress(false)
        val request =
            RequestCalendarModel(currentMonth.monthValue, currentMonth.year, exerciseType)
        val scope = calendarViewModel.viewModelScope
        val observer = CalendarExerciseObserver(calendarViewModel, request)
        calendarViewModel.getCalendarExercise.invoke(request, scope, observer)
    }

    private fun renderCalendarExercise(model: ResBaseModel) {
        hideProgress()
        // With a safe cast, data that is null or of another type falls back to
        // ExTestHistoryUi.EMPTY, so the calendar is still drawn.
        val data = model.data as? ExTestHistoryUi
        setupCalendar(data ?: ExTestHistoryUi.EMPTY)
    }

    /**
     * A failed load still draws the month, just with no exercise entries, and clears the progress
     * that loadCalendarData showed.
     */
    private fun handleFailure(failure: Failure?) {
        hideProgress()
        setupCalendar(ExTestHistoryUi.EMPTY)
    }

    fun setupCalendar(v: ExTestHistoryUi) {
        val listItem = v.listItem
        val localDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        // Rotate the week so it starts on the locale's first day
        val daysOfWeek = DayOfWeek.values().let {
            // For SUNDAY (ordinal 6) this gives SUNDAY followed by MONDAY to SATURDAY; MONDAY
            // needs no rotation because DayOfWeek.values() already starts there.
            if (localDayOfWeek != DayOfWeek.MONDAY) it.sliceArray(localDayOfWeek.ordinal..it.lastIndex) + it.sliceArray(0 until localDayOfWeek.ordinal)
            else it
        }
        val calendar = (binding as ActivityExerciseHistoryBinding).calendarView
        calendar.visibility = View.VISIBLE
        // The calendar spans one month on each side of currentMonth, so every arrow tap rebuilds
        // the range around the new month. The first day of the week is daysOfWeek.first(), so the
        // cells match the header order, and the scroll to currentMonth waits until the async setup
        // is done.
        calendar.setupAsync(currentMonth.minusMonths(1),
            currentMonth.plusMonths(1), daysOfWeek.first()) {
            calendar.scrollToMonth(currentMonth)
        }

        // A new day binder is built on each call from the latest item list, so the cells show the
        // last loaded month.
        calendar.dayBinder = ExerciseCalendarAdapter2(listItem, this)
        calendar.monthHeaderBinder = WeekdayContainerBinder(daysOfWeek)
        calendar.monthScrollListener = { }

        // The next arrow is off whenever the shown month is the current month or later; the
        // previous arrow is always turned back on.
        if (currentMonth >= YearMonth.now()) {
            (binding as ActivityExerciseHistoryBinding).nextMonthImage.isEnabled = false
        } else {
            (binding as ActivityExerciseHistoryBinding).nextMonthImage.isEnabled = true
        }

        (binding as ActivityExerciseHistoryBinding).previousMonthImage.isEnabled = true
    }

    /**
     * The pattern comes from a string resource, so the month-year layout can differ per locale
     * resources; a new formatter is built on each call.
     */
    fun updateMonthYearTitle() {
        val monthYearText = (binding as ActivityExerciseHistoryBinding).monthYearText
        val context = monthYearText.context
        val formatter = DateTimeFormatter.ofPattern(
            context.getString(R.string.calendar_month_year_format_pattern))
        monthYearText.text = currentMonth.format(formatter)
    }
}
