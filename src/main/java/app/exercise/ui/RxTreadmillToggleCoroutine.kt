/*
 * Stores the treadmill toggle order under TOGGLE_RX_TREADMILL: each toggle layout's type name,
 * lowercased with the invariant locale, goes into an order model tagged rx_treadmill.
 */
package app.exercise.ui
import app.exercise.ui.ExerciseStartTreadmillFragment as RxExerciseStartTreadmillFragment

import com.norvalia.repace.model.ExerciseMeasureOrderModel

suspend fun RxExerciseStartTreadmillFragment.toggleRxTreadmill() {
    toggleLayouts.map { it.type.name.lowercase() }.apply {
        viewModel.saveOrderModel(
            "TOGGLE_RX_TREADMILL",
            ExerciseMeasureOrderModel("rx_treadmill", this)
        )
    }
}
