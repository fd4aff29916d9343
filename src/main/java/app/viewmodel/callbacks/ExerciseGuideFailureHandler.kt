/*
 * Serves as the exercise-guide failure branch by passing the Failure unchanged to the view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.ExerciseGuideViewModel

internal class ExerciseGuideFailureHandler(
  private val viewModel: ExerciseGuideViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
