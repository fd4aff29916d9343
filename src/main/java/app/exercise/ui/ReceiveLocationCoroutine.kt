/*
 * Collects the view model's recentMeasures with a LocationListCollector. The collector is bound to
 * the same view model and to today's prescribed session. Because collect suspends while collection
 * runs, run does not return until that ends or is cancelled.
 */
package app.exercise.ui

import com.norvalia.repace.model.ExercisePrescriptionModel
import app.exercise.ui.RxExerciseStartOutdoorFragment
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import app.viewmodel.callbacks.LocationListCollector

class ReceiveLocationCoroutine(private val fragment: RxExerciseStartOutdoorFragment) {
    suspend fun run() {
        val validateResult: ExerciseTestViewModel = fragment.getViewModel()
        val model: ExercisePrescriptionModel = fragment.dataTodayExercise
        val session = model.todaySession.session
        val cb = LocationListCollector<Any>(validateResult, session)
        validateResult.recentMeasures.collect(cb)
    }
}
