/*
 * Routes a friend-search Either: fold sends the failure to SearchFriendFailureRef and the response
 * to SearchFriendRequestHandler, with new handlers on the same view model for each call.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchFriendViewModel

internal class SearchFriendObserver(private val viewModel: SearchFriendViewModel) : Function1<Either<Failure, ResBaseModel>, Unit> {
    override fun invoke(it: Either<Failure, ResBaseModel>) {
        it.fold(SearchFriendFailureRef(viewModel), SearchFriendRequestHandler(viewModel))
    }
}
