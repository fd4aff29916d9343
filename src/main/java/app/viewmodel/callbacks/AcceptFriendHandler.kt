/*
 * Splits an accept-friend response with fold: a Failure goes to AcceptFriendFailureRef and a
 * ResBaseModel to AcceptFriendRequestRef, both holding this view model.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.AcceptFriendViewModel

internal class AcceptFriendHandler(
  private val viewModel: AcceptFriendViewModel
) : (Either<Failure, ResBaseModel>) -> Unit {

  override fun invoke(either: Either<Failure, ResBaseModel>) {
    either.fold(AcceptFriendFailureRef(viewModel), AcceptFriendRequestRef(viewModel))
  }
}
