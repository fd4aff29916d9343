package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.UnFriendViewModel

class UnFriendHandler(
    private val viewModel: UnFriendViewModel
) : (Either<Failure, *>) -> Unit {

    override fun invoke(it: Either<Failure, *>) {
        // A Failure goes to the failure handler; success goes to the delete handler.
        it.fold(UnFriendFailureHandler(viewModel),UnFriendDeleteHandler(viewModel))
    }
}
