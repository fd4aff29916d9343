package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.viewModel.SearchFriendViewModel

/**
 * Sends the left value to SearchFriendFailureRef and the right to SearchFriendRequestHandler.
 */
internal class SearchFriendObserver(private val viewModel: SearchFriendViewModel) : Function1<Either<*, *>, Unit> {
    override fun invoke(it: Either<*, *>) {
        it.fold(SearchFriendFailureRef(viewModel), SearchFriendRequestHandler(viewModel))
    }
}
