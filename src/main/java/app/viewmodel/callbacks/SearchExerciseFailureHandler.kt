/*
 * Serves as the exercise-search failure branch by passing the Failure unchanged to the view
 * model's handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

internal class SearchExerciseFailureHandler(
  private val viewModel: SearchExerciseResultViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
