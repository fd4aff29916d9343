package app.exercise.ui

import app.base.BaseActivity
import app.base.DefaultDelayHandler
import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import fitness.ViewUtils
import kotlinx.coroutines.Dispatchers

internal suspend fun handleNextPrevMonthCalendar(activity: ExerciseHistoryActivity) {
    activity.updateMonthYearTitle()

    val binding = activity.binding
    // Both month buttons are disabled and the calendar hidden before the delayed reload.
    binding.previousMonthImage.isEnabled = false
    binding.nextMonthImage.isEnabled = false
    ViewUtils.hide(binding.calendarView)

    // Any selection is cleared before reloading, and its detail panel hidden.
    activity.selectedDate?.let { date ->
        activity.selectedDate = null
        binding.calendarView.notifyDateChanged(date)
        ViewUtils.hide(binding.llDetailHistory)
    }

    BaseActivity.delayAndRun(activity, 300L, Dispatchers.Main, DefaultDelayHandler) {
        activity.loadCalendarData()
    }
}
