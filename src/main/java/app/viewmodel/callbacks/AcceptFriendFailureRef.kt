/*
 * Passes any Failure it receives on to the view model's handleFailure, acting as a (Failure) ->
 * Unit callback.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.AcceptFriendViewModel

class AcceptFriendFailureRef(private val viewModel: AcceptFriendViewModel) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        viewModel.handleFailure(failure)
    }
}
