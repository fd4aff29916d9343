/*
 * Serves as the reject-friend failure branch by passing the Failure unchanged to the view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.RejectFriendViewModel

internal class RejectFriendFailureHandler(
  private val viewModel: RejectFriendViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
