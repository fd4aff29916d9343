/*
 * Handles an exercise-filter spinner choice: it stores the new key, reloads results with both
 * filters, relabels the anchor view, and shows the score button for every filter except "free".
 */
package app.exercise.ui

import android.view.View
import android.widget.TextView
import app.binding.SearchResultBinding
import spinner.SpinnerItem
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import views.hide

class ExerciseFilterSelectedAction(
	private val activity: ExerciseStatisticActivity,
	private val v: View,
) : Function2<Int, SpinnerItem, Unit> {
	override fun invoke(
		position: Int,
		item: SpinnerItem,
	) {
		if (activity.exerciseFilter != item.key) {
			activity.exerciseFilter = item.key
			activity.loadResults(
				activity.dateFilter,
				activity.exerciseFilter,
			)
			if (v is TextView) {
				v.text = item.label
			}
			if (activity.exerciseFilter != null &&
				activity.exerciseFilter ==
				"free"
			) {
				(activity.getBinding() as SearchResultBinding).scoreButton.hide()
				// Score state 1 is moved to mode 2 once its button is hidden.
				if (activity.scoreState == 1) {
					activity.setScoreMode(2)
				}
			} else {
				(activity.getBinding() as SearchResultBinding).scoreButton.visibility =
					View.VISIBLE
			}
		}
	}
}
