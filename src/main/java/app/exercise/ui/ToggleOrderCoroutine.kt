/*
 * Saves the toggle order as lowercase type names, in list order, under the TOGGLE_FREE_TREADMILL
 * key.
 */
package app.exercise.ui

import com.norvalia.repace.model.ExerciseMeasureOrderModel
import java.util.Locale

fun FreeExerciseFragment.toggleOrder() {
    val pref = exerciseToggles.map { it.type.name.lowercase(Locale.getDefault()) }
    viewModel.saveOrderModel(
                    "TOGGLE_FREE_TREADMILL",
                    ExerciseMeasureOrderModel("free_treadmill", pref)
            )
}
