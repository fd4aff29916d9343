package app.exercise.ui

import app.base.BaseFragment
import app.binding.ExerciseCalendarBinding
import app.viewmodel.callbacks.CalendarExerciseObserver
import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.features.exercise.ExerciseCalendarFragment
import com.norvalia.repace.model.RequestCalendarModel
import views.show
import androidx.lifecycle.viewModelScope

// Locks month navigation, shows the calendar again and reloads the month's exercises after a short delay.
suspend fun ExerciseCalendarFragment.handleNextPrevMonthCalendar() {
    // Throws if the binding is already gone.
    val viewBinding = binding!! as ExerciseCalendarBinding
    // These controls are disabled here and nothing in this function enables them again.
    viewBinding.nextMonthImage.isEnabled = false
    viewBinding.previousMonthImage.isEnabled = false
    viewBinding.btnExerciseNext.isEnabled = false
    updateMonthYearText()
    viewBinding.calendarView.show()
    viewBinding.exerciseCalendarDescription.show()

    // A pending date is handed to the calendar only once.
    selectedDate?.let {
        selectedDate = null
        viewBinding.calendarView.notifyDateChanged(it)
    }
    // The request is built inside the delayed block, so currentMonth is read after the 300 ms
    // delay, not at call time.
    delayUI(300L) {
        val calendarViewModel = viewModel
        val request = RequestCalendarModel(currentMonth.monthValue, currentMonth.year, exerciseTypeName)
        calendarViewModel.getCalendarExercise.invoke(request, calendarViewModel.viewModelScope, CalendarExerciseObserver(calendarViewModel, request))
    }
}
