/*
 * Binds each day cell of the exercise history calendar. create wraps the cell view in a
 * DayViewHolder, and bind attaches a date-selected handler and the day. bind then hands bindDay
 * the activity's selected date, every exercise day and the exercise type, plus a callback. The
 * callback fills the detail panel for one day: the formatted date label, then either a list of
 * that day's results or the no-data view.
 */
package app.exercise.ui

import android.view.View
import adapters.CalendarPresenter
import app.binding.ActivityExerciseHistoryBinding as ExerciseHistoryBinding
import app.calendar.DayViewHolder
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import com.norvalia.repace.model.DayExerciseModel
import com.norvalia.repace.model.ExerciseResultCalendar
import fitness.ViewUtils
import logging.Logger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExerciseCalendarAdapter2(
    private val days: List<DayExerciseModel>,
    private val activity: ExerciseHistoryActivity
) : DayBinder<DayViewHolder> {

    override fun create(view: View): DayViewHolder {
        return DayViewHolder(view)
    }

    override fun bind(holder: DayViewHolder, day: CalendarDay) {
        holder as DayViewHolder
        // A fresh handler and the current day are set on every bind, because a holder can be
        // reused for other days.
        holder.dayClickListener = ExerciseDateSelectedHandler(activity)
        holder.day = day
        // With no exercise days, bindDay still shows the day number.
        run {

            holder.bindDay(
                activity.selectedDate,
                days,
                typeId = activity.exerciseType,
                settingDetailHistory = { events: List<DayExerciseModel>, day: CalendarDay ->
                    val exerciseModel = events.firstOrNull {
                        // Only the first matching day is used. If no day matches, the result list
                        // is empty and the callback takes the no-data branch.
                        it.isEqualDate(day.date)
                    }
                    var arrayList2: List<ExerciseResultCalendar> = exerciseModel?.exercise ?: ArrayList()
                    val format = activity.getString(R.string.date_month_year_format_pattern)
                    var formatedDate: String? = null
                    val x = day.date.toString()
                    val locale = Locale.getDefault()
                    try {
                        // LocalDate.toString gives ISO yyyy-MM-dd text, which this pattern parses
                        // back into a Date. The Date can then be reformatted with the localized
                        // pattern from resources.
                        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date: Date = formatter.parse(x)
                        formatedDate = SimpleDateFormat(format, locale).format(date)
                    } catch (e: Exception) {
                        // On a parse or format failure formatedDate stays null, so the date label
                        // keeps its previous text while the panel is still shown.
                        Logger.instance.error(e.toString())

                    }
                    if (formatedDate != null) {
                        (activity.binding as ExerciseHistoryBinding).tvSelectedDate.setText(formatedDate)
                    }
                    (activity.binding as ExerciseHistoryBinding).llDetailHistory.visibility =
                        View.VISIBLE
                    if (arrayList2.isNotEmpty()) {
                        // A new adapter is built for each selected day with only that day's
                        // results; item clicks go to ResultNavigationHandler.
                        val calendarPresenter = CalendarPresenter(activity, arrayList2)
                        (activity.binding as ExerciseHistoryBinding).rcvDetailHistory.setAdapter(calendarPresenter)
                        calendarPresenter.notifyDataSetChanged()
                        calendarPresenter.itemClickListener = ResultNavigationHandler(activity)
                        (activity.binding as ExerciseHistoryBinding).rcvDetailHistory.visibility =
                            View.VISIBLE
                        ViewUtils.hide((activity.binding as ExerciseHistoryBinding).llDetailHistoryNoData)
                    } else {
                        // Either branch leaves exactly one of the result list and the no-data view
                        // visible.
                        ViewUtils.hide((activity.binding as ExerciseHistoryBinding).rcvDetailHistory)
                        (activity.binding as ExerciseHistoryBinding).llDetailHistoryNoData.visibility =
                            View.VISIBLE
                    }
                },
            )
        }
    }
}
