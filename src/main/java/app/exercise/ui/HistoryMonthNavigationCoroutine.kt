/*
 * Switches the history calendar month: it updates the title, disables both month arrows, hides the
 * calendar and any selection, waits 300 ms, then reloads data on the main thread if the activity
 * is still active.
 */
package app.exercise.ui

import app.binding.ActivityExerciseHistoryBinding
import kotlinx.coroutines.delay
import com.kizitonwose.calendarview.CalendarView
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import fitness.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleNextPrevMonthCalendar(activity: ExerciseHistoryActivity) {
    activity.updateMonthYearTitle()

    val binding = activity.binding as ActivityExerciseHistoryBinding
    binding.previousMonthImage.isEnabled = false
    binding.nextMonthImage.isEnabled = false
    ViewUtils.hide(binding.calendarView)

    activity.selectedDate?.let { date ->
        activity.selectedDate = null
        // Redraws that date's cell after selectedDate has been cleared.
        binding.calendarView.notifyDateChanged(date)
        ViewUtils.hide(binding.llDetailHistory)
    }

    delay(300L)
    if (activity.isActive()) withContext(Dispatchers.Main) { activity.loadCalendarData() }
}
