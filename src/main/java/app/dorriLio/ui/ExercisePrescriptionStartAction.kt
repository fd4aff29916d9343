/*
 * Runs the exercise prescription use case on the activity's current prescription in the view
 * model's scope, reporting to an observer built on that view model, then calls
 * showProgress(false).
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity
import app.viewmodel.callbacks.ExercisePrescriptionDetailObserver
import androidx.lifecycle.viewModelScope

class ExercisePrescriptionStartAction(private val activity: ExercisePrescriptionDetailActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val params = activity.exercisePrescription
        val scope = viewModel.viewModelScope
        viewModel.exercisePrescriptionUseCase.invoke(params, scope, ExercisePrescriptionDetailObserver(viewModel))
        activity.showProgress(false)
    }
}
