/*
 * Turns the result of a cancel-friend-request call into view model updates: a failure goes to
 * handleFailure, a success is copied field by field into a new ResBaseModel set on mutableResult.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.CancelRequestFriendViewModel

class CancelRequestFriendResultHandler(private val viewModel: CancelRequestFriendViewModel) :
    (Either<Failure, ResBaseModel>) -> Unit {
    override fun invoke(results: Either<Failure, ResBaseModel>) {
        results.fold({ failure ->
            viewModel.handleFailure(failure)
        }) { list ->
            viewModel.mutableResult.setValue(ResBaseModel(list.success, list.msg, list.responseCode, list.data))
        }
    }
}
