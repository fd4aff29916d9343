/*
 * Shows a month of exercise history in a calendar and lets the user step between months. The view
 * model is wired first in onViewCreated, then the request for the current month is sent. Both a
 * result and a failure hide the progress dialog and redraw the calendar through renderCalendar,
 * with empty data on failure. currentMonth is shared state: it sets the visible month range, the
 * header text, the request and whether the next-month button is enabled. createBinding builds the
 * view binding by hand and names the first view it cannot find.
 */
package com.norvalia.repace.features.exercise

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.viewmodel.callbacks.CalendarExerciseObserver
import app.viewmodel.callbacks.ExTestHistoryUI as ExTestHistoryUi
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.utils.Size
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.CalendarExerciseViewModel
import app.binding.ExerciseCalendarBinding
import app.binding.ToolbarBinding
import app.exercise.ui.CalendarHiltFragmentBase
import app.exercise.ui.CalendarNavigateAction
import app.exercise.ui.CalendarPreviousMonthAction
import app.exercise.ui.CalendarRefreshAction
import app.exercise.ui.ExerciseCalendarAdapter
import app.exercise.ui.ExerciseCalendarRefresher
import app.exercise.ui.IgnoreCallback
import app.exercise.ui.MoveTouchInterceptor
import app.exercise.ui.NextMonthAction
import app.exercise.ui.setUpButtonNextCoroutine
import app.exercise.ui.WeekHeaderAdapter
import views.setOnClick as setClickListener
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import extensions.observeEvent
import extensions.observeFailure

/**
 * Esta clase representa el fragment del calendario de ejercicios
 * */
class ExerciseCalendarFragment : CalendarHiltFragmentBase<ExerciseCalendarBinding>() {
    //Variables globales necesarias
    var selectedDate: LocalDate? = null
    /**
     * Starts at the present month and only changes from outside this class. Call
     * updateMonthYearText and renderCalendar again after it changes.
     */
    var currentMonth: YearMonth = YearMonth.now()

    val viewModel: CalendarExerciseViewModel by viewModels()

    //Tipo de ejercicio que se ha seleccionado
    var exerciseType: String? = null
    /**
     * Filled from the "type_exercise" argument and sent as-is in the calendar request, so it is
     * null if that argument is absent.
     */
    var exerciseTypeName: String? = null

    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM", Locale.getDefault())

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Función que renderiza el calendario con los datos de ejercicio recibidos
     *
     * @param uiData datos de los días con ejercicio
     * */
    fun renderCalendar(uiData: ExTestHistoryUi) {
        // The month grid uses the locale's first weekday. When that is not Monday, the weekdays
        // are rotated. For Sunday (ordinal 6), drop(6) gives [SUNDAY] and take(6) gives
        // MONDAY..SATURDAY, so the result is Sunday..Saturday.
        val tests = uiData.listItem
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        var daysOfWeek = DayOfWeek.values()

        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            daysOfWeek = daysOfWeek.drop(firstDayOfWeek.ordinal).toTypedArray() + daysOfWeek.take(firstDayOfWeek.ordinal)
        }

        binding.calendarView.isVisible = true
        // The calendar spans three months, from the month before currentMonth to the month after,
        // with currentMonth in the middle.
        val startMonth = currentMonth.minusMonths(1)
        val endMonth = currentMonth.plusMonths(1)
        binding.calendarView.setupAsync(startMonth, endMonth, daysOfWeek.first(), CalendarRefreshAction(binding.calendarView, this))
        // The day binder is replaced on each render, so the days show only the tests from this
        // response.
        binding.calendarView.dayBinder = ExerciseCalendarAdapter(tests, this)
        binding.calendarView.monthHeaderBinder = WeekHeaderAdapter(daysOfWeek)
        binding.calendarView.monthScrollListener = IgnoreCallback

        // Both arrows are enabled first. The check below then turns the next arrow off when
        // currentMonth is the present month or later.
        binding.nextMonthImage.isEnabled = true
        binding.previousMonthImage.isEnabled = true
        this.executeIO { setUpButtonNextCoroutine() }

        if (currentMonth >= YearMonth.now()) {
            binding.nextMonthImage.isEnabled = false

        } else {
            binding.nextMonthImage.isEnabled = true

        }
    }

    /**
     * Función que actualiza el texto del encabezado del mes obteniendo el string del string.xml
     * */
    fun updateMonthYearText() {
        // The pattern is read from resources on each call, so the header follows the localized
        // format. It reflects currentMonth only at the moment of the call.
        binding.monthYearText.text= currentMonth.format(DateTimeFormatter.ofPattern(requireContext().getString(R.string.calendar_month_year_format_pattern)))

    }

    /**
     * Data that is null or of another type still draws an empty calendar, so the view never stays
     * hidden.
     */
    private fun renderCalendarExercise(model: ResBaseModel) {
        refreshActivity()
        (model.data as? ExTestHistoryUi)?.let { response ->
            renderCalendar(response)
        } ?: renderCalendar(ExTestHistoryUi.EMPTY)
    }

    /**
     * The failure's details are not used. The user sees the same empty calendar as for a response
     * without data.
     */
    private fun handleFailure(failure: Failure) {
        refreshActivity()
        renderCalendar(ExTestHistoryUi.EMPTY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are attached before the request at the end of this method is sent.
        with(viewModel) {
            observeEvent(result, ::renderCalendarExercise)
            observeFailure(failure, ::handleFailure)
        }

        stopSession()

        arguments?.let {
            exerciseType = it.getString("type")
            exerciseTypeName = it.getString("type_exercise")
        }

        getText(R.string.calendar_month_year_format_pattern)

        // Row count and day size are set before any data arrives and renderCalendar runs.
        setupCalendarView()

        binding.header.titleText.text = getString(R.string.rx_exercise)
        binding.header.backButton.setClickListener(ExerciseCalendarRefresher(this))
        binding.btnExerciseNext.setClickListener(CalendarNavigateAction(this))
        this.executeIO { setUpButtonNextCoroutine() }

        updateMonthYearText()
        // Configurar listener para el botón de avanzar mes
        binding.nextMonthImage.setClickListener(NextMonthAction(this))

        // Configurar listener para el botón de retroceder mes
        binding.previousMonthImage.setClickListener(CalendarPreviousMonthAction(this))

        binding.calendarView.addOnItemTouchListener(MoveTouchInterceptor())

        viewModel.run {
            // monthValue runs from 1 to 12. Inside run, `this` is the view model, so the observer
            // is built from the view model and the same request, not from the fragment.
            val request = RequestCalendarModel(currentMonth.monthValue, currentMonth.year, exerciseTypeName)
            getCalendarExercise.invoke(request, viewModelScope, CalendarExerciseObserver(this, request))
        }
    }
    /** The header's back button: back to the exercise screen. */
    fun refreshCalendar() {
        navigateBack()
    }

    /** A month's answer (or failure) has arrived: the loading dialog goes. */
    fun refreshActivity() {
        // getBaseActivity() can return null, and then nothing is hidden.
        getBaseActivity()?.hideProgress()
    }

    /**
     * Función que configura el calendario con el número de filas y el tamaño de los días
     * */
    private fun setupCalendarView() {
        // Six rows fit any month. For example, a 31-day month that starts on the last weekday of
        // the grid spans six weeks.
        binding.calendarView.maxRowCount = 6
        // System density is used, not this fragment's context. An 80 dp row at density 2.0 gives
        // 160 px.
        val displayMetrics = Resources.getSystem().displayMetrics
        val virtualSize = 80
        val height = (virtualSize * displayMetrics.density).toInt()
        // Only the height is a pixel value. The width is passed as Int.MIN_VALUE.
        val daySize = Size(Int.MIN_VALUE, height)
        binding.calendarView.daySize = daySize
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExerciseCalendarBinding {
        // The root is inflated without attaching it to the container, and each required child is
        // then looked up in turn.
        val view = inflater.inflate(R.layout.fragment_exercise_calendar, container, false)
        // Id de la vista que se busca; se usa en el mensaje de error si falta
        var missingId = R.id.btn_exercise_next
        val btnExerciseNext = ViewBindings.findChildViewById<Button>(view, R.id.btn_exercise_next)
        if (btnExerciseNext != null) {
            missingId = R.id.calendar_view
            val calendarView = ViewBindings.findChildViewById<CalendarView>(view, R.id.calendar_view)
            if (calendarView != null) {
                missingId = R.id.exercise_calendar_description
                val description = ViewBindings.findChildViewById<LinearLayout>(view, R.id.exercise_calendar_description)
                if (description != null) {
                    missingId = R.id.header
                    val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                    if (headerView != null) {
                        // The header is an included toolbar layout, so it gets its own binding
                        // from the found view.
                        val header = ToolbarBinding.bind(headerView)
                        missingId = R.id.month_year_text
                        val monthYearText = ViewBindings.findChildViewById<TextView>(view, R.id.month_year_text)
                        if (monthYearText != null) {
                            missingId = R.id.next_month_image
                            val nextMonthImage = ViewBindings.findChildViewById<ImageView>(view, R.id.next_month_image)
                            if (nextMonthImage != null) {
                                missingId = R.id.previous_month_image
                                val previousMonthImage = ViewBindings.findChildViewById<ImageView>(view, R.id.previous_month_image)
                                if (previousMonthImage != null) {
                                    // This is reached only when all seven children are found. The
                                    // root is cast to LinearLayout.
                                    return ExerciseCalendarBinding(
                                        view as LinearLayout, btnExerciseNext, calendarView, description, header,
                                        monthYearText, nextMonthImage, previousMonthImage
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name is resolved from the id so that the exception message shows a readable
        // view name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
