/*
 * Function object that forwards each Failure it receives to handleFailure on the prescription
 * detail view model it was built with.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel

class ExercisePrescriptionFailureHandler(
    private val viewModel: ExercisePrescriptionDetailViewModel
) : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
