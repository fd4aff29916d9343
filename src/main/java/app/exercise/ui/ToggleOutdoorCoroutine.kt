/*
 * Saves the current toggle layout order, as lowercased type names in an rx_outdoor order model,
 * under TOGGLE_RX_OUTDOOR through the view model.
 */
package app.exercise.ui

import com.norvalia.repace.model.ExerciseMeasureOrderModel
import java.util.Locale

fun RxExerciseStartOutdoorFragment.toggleOutdoorCoroutine () {
    val orderedList = toggleLayouts.map {
        it.type.name.lowercase(Locale.getDefault())
    }
    val exerciseMeasureOrderModel = ExerciseMeasureOrderModel("rx_outdoor", orderedList)
    viewModel.saveOrderModel("TOGGLE_RX_OUTDOOR", exerciseMeasureOrderModel)
}
