package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity
import app.viewmodel.callbacks.ExercisePrescriptionDetailObserver

class ExercisePrescriptionStartAction(private val activity: ExercisePrescriptionDetailActivity) : () -> Unit {
    /**
     * Starts the use case with the current exercisePrescription, and then calls
     * onStoragePermissionGranted(false). Results reach the view model through
     * ExercisePrescriptionDetailObserver.
     */
    override fun invoke() {
        val viewModel = activity.viewModel.value
        val params = activity.exercisePrescription
        val scope = ViewModelCoroutines.scopeOf(viewModel)
        viewModel.exercisePrescriptionUseCase.invoke(params, scope, ExercisePrescriptionDetailObserver(viewModel))
        activity.onStoragePermissionGranted(false)
    }
}
