/*
 * Saves the free-outdoor toggle order under TOGGLE_FREE_OUTDOOR: each toggle layout's type name,
 * lowercased with the default locale, goes into an order model tagged free_outdoor.
 */
package app.exercise.ui

import com.norvalia.repace.model.ExerciseMeasureOrderModel

import java.util.Locale

suspend fun FreeExerciseStartOutdoorFragment.toggleFreeOutdoor() {
    toggleLayouts.map { it.type.name.lowercase(Locale.getDefault()) }.apply {
        viewModel.saveOrderModel(
            "TOGGLE_FREE_OUTDOOR",
            ExerciseMeasureOrderModel("free_outdoor", this)
        )
    }
}
