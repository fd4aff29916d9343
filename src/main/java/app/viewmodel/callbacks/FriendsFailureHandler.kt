package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.FriendsViewModel

/**
 * Failure handler forwarding to FriendsViewModel.handleFailure
 * Holds a reference to FriendsViewModel
 */
class FriendsFailureHandler(private val viewModel: FriendsViewModel) : (Failure) -> Unit {
    /**
     * Forwards the failure as is; no logging or mapping happens here.
     */
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
