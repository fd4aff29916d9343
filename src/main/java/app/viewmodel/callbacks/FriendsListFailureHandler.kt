/*
 * Forwards each Failure it is called with to FriendsListViewModel.handleFailure, adding no
 * handling of its own.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.FriendsListViewModel

class FriendsListFailureHandler(private val viewModel: FriendsListViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
