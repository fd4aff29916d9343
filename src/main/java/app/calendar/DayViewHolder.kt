/*
 * Binds one calendar cell: the bound day's number, a text color chosen by weekday and by whether
 * the day belongs to the shown month, a background for the selected date, and a list of that
 * date's exercises. The caller must set day before calling bindDay, because bindDay reads day
 * rather than a parameter. Clicks and touches then report day and hasExercise as they were last
 * bound.
 */
package app.calendar

import adapters.DayExerciseAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.UntouchableRecyclerView
import com.norvalia.repace.model.DayExerciseModel
import fitness.ViewUtils
import java.time.LocalDate
import java.util.Calendar

class DayViewHolder constructor(
	view: View
): ViewContainer(view) {
	val root: View = view.findViewById(R.id.item_calender_root)

	/**
	 * Receives the bound day and whether the last bindDay found at least one exercise to show;
	 * while null, taps report nothing.
	 */
	var dayClickListener: ((day: CalendarDay?, hasExercise: Boolean) -> Unit)? = null
	var day: CalendarDay? = null
	var hasExercise = false

	/**
	 * date is the selected date, not this cell's date; when the two match, the cell is highlighted
	 * and settingDetailHistory gets the whole listCalendar and this day. Nothing happens while day
	 * is null.
	 */
	fun bindDay(
		date: LocalDate?,
		listCalendar: List<DayExerciseModel>,
		showAll : Boolean = true,
		typeId: String? = null,
		settingDetailHistory: (list: List<DayExerciseModel>, date: CalendarDay) -> Unit
	) {

		val exFiveDayText = root.findViewById<TextView>(R.id.ex_five_day_text)
		val exFiveDayLayout = root.findViewById<LinearLayout>(R.id.ex_five_day_layout)
		val exerciseResultRecyclerView = root.findViewById<UntouchableRecyclerView>(R.id.rcv_calendar_exercise)
		day?.apply {
			val localDate = this.date
			exFiveDayText.text = localDate.dayOfMonth.toString()
			// Reset here because the holder is reused across cells; a day with no matching item,
			// or outside the shown month, keeps false and no adapter.
			hasExercise = false
			exerciseResultRecyclerView.adapter = null

			// Days of the shown month (owner THIS_MONTH) get weekday colors, selection and exercises; others get the
			// other-month color and no background.
			if (owner == DayOwner.THIS_MONTH) {
				val cal = Calendar.getInstance()
				// Calendar months start at 0, so monthValue 3 (March) becomes 2.
				cal.set(localDate.year, localDate.monthValue - 1, localDate.dayOfMonth)
				val dow = cal.get(Calendar.DAY_OF_WEEK)
				// In java.util.Calendar, 1 is Sunday and 7 is Saturday, so weekend days get
				// colorText and all other days get white.
				ViewUtils.setTextColorRes(exFiveDayText, if (dow == 7 || dow == 1) R.color.colorText else R.color.white)
				if (date == localDate) {
					exFiveDayLayout.setBackgroundResource(R.drawable.calendar_selected_bg)
					settingDetailHistory(listCalendar, this)
				}
				else {
					exFiveDayLayout.setBackgroundResource(0)
				}

				// Only the first model whose date matches is used; later matches for the same date
				// are ignored.
				val item = listCalendar.firstOrNull { it.isEqualDate(localDate) }
				if (item != null) {
					exerciseResultRecyclerView.apply {
						layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
						// A null typeId shows every exercise; otherwise only exercises of that
						// type are shown, so hasExercise can be false even when the day has
						// exercises of other types.
						val listResult = if (typeId == null) {
							item.exercise
						} else {
							item.exercise.filter { it.typeId == typeId }
						}
						hasExercise = listResult.isNotEmpty()
						adapter = DayExerciseAdapter(listResult.toMutableList(), showAll)
					}
				}
			}
			else {

				//Set color for day other month
				exFiveDayText.context?.let {
					exFiveDayText.setTextColor(ContextCompat.getColor(it, R.color.colorTextOtherMonth))
				}

				exFiveDayLayout.background = null
			}
		}
	}

	init {
		ViewUtils.setOnClick(root) {
			dayClickListener?.invoke(day, hasExercise)
		}

		// DayTouchListener reports the same day and hasExercise on ACTION_UP.
		root.setOnTouchListener(DayTouchListener(this))
	}
}
