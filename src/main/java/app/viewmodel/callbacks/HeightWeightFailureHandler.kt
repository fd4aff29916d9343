/*
 * Serves as the height-weight failure branch by passing the Failure unchanged to the view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.HeightWeightViewModel

internal class HeightWeightFailureHandler(
  private val viewModel: HeightWeightViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
