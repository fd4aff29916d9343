/*
 * Serves as the other-info failure branch by passing the Failure unchanged to the view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.OtherInfoViewModel

internal class OtherInfoFailureHandler(
  private val viewModel: OtherInfoViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
