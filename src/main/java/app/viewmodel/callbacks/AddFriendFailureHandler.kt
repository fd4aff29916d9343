/*
 * Serves as the add-friend failure branch by passing the Failure unchanged to the view model's
 * handleFailure.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.AddFriendViewModel

internal class AddFriendFailureHandler(
  private val viewModel: AddFriendViewModel
) : (Failure) -> Unit {

  override fun invoke(failure: Failure) {
    viewModel.handleFailure(failure)
  }
}
