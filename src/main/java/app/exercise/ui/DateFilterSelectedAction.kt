/*
 * Handles a date-filter spinner choice by storing the new key on the activity, moving the end of
 * the search range to now, refiltering, reloading the results and relabelling the anchor view.
 */
package app.exercise.ui

import android.view.View
import android.widget.TextView
import spinner.SpinnerItem
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import java.util.Calendar

class DateFilterSelectedAction(
	private val activity: ExerciseStatisticActivity,
	private val v: View,
) : Function2<Int, SpinnerItem, Unit> {
	override fun invoke(
		position: Int,
		item: SpinnerItem,
	) {
		// Picking the key that is already active does nothing, so no reload happens.
		if (activity.dateFilter != item.key) {
			activity.dateFilter = item.key
			activity.endSearchDate.time = Calendar.getInstance().time
			activity.filterByDate(activity.startSearchDate, activity.endSearchDate)
			activity.loadResults(activity.dateFilter, activity.exerciseFilter)
			if (v is TextView) {
				v.text = item.label
			}
		}
	}
}
