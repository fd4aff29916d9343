package app.exercise.ui

import com.norvalia.repace.model.ExerciseMeasureOrderModel
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/** The free outdoor run's toggle order is kept for the next run (as toggleOutdoorCoroutine does for Rx). */
class FreeOutdoorToggleCoroutine(private val fragment: FreeExerciseStartOutdoorFragment) {
    fun run(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope) {
        val order = fragment.exerciseToggles.map { it.type.name.lowercase(Locale.getDefault()) }
        fragment.viewModel.saveOrderModel("TOGGLE_FREE_OUTDOOR", ExerciseMeasureOrderModel("free_outdoor", order))
    }
}
