/*
 * Switches the outdoor exercise header between map mode and narration mode. Toggle 0 shows the
 * map, marks the map button selected, hides the narration button and shows the map reset button;
 * any other value reverses each of these.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.R
import app.binding.ExerciseTestBinding
import views.hide

class MapToggleRunnable(
    private val freeExerciseStartOutdoorFragment: FreeExerciseStartOutdoorFragment,
    val binding: ExerciseTestBinding,
    val mapToggle: Int
) : Runnable {
    override fun run() {
        when (mapToggle) {
            0 -> {
                // The map view comes from the fragment's own binding, cast to ExerciseTestBinding,
                // while the header buttons come from the binding passed in. The cast throws if the
                // fragment's binding is of another type.
                val binding = freeExerciseStartOutdoorFragment.binding as ExerciseTestBinding
                val mapView = binding.mapView
                mapView.visibility = View.VISIBLE
                this.binding.header.mapButton.setImageResource(R.drawable.icon_map_selected)
                val narrationButton = this.binding.header.imvNarration
                narrationButton.hide()
                val mapResetButton = this.binding.header.mapResetButton
                mapResetButton.visibility = View.VISIBLE
            }
            else -> {
                val binding = freeExerciseStartOutdoorFragment.binding as ExerciseTestBinding
                val mapView = binding.mapView
                mapView.hide()
                this.binding.header.mapButton.setImageResource(R.drawable.icon_map)
                val narrationButton = this.binding.header.imvNarration
                narrationButton.visibility = View.VISIBLE
                val mapResetButton = this.binding.header.mapResetButton
                mapResetButton.hide()
            }
        }
    }

}
