/*
 * Rejects a friend request by its id through rejectFriendViewModel's use case in viewModelScope.
 */
package app.friends.ui

import app.viewmodel.callbacks.RejectFriendHandler
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendRequestModel
import androidx.lifecycle.viewModelScope

class RejectRequestAction(val activity: FriendsActivity, val model: FriendRequestModel) : Function0<Unit> {
    override fun invoke() {
        activity.showProgress(false)
        // A null id skips the request, but showProgress has already run above; a present id is
        // converted with toInt before it is sent.
        model.id ?.let {
            val viewModel = activity.rejectFriendViewModel
            viewModel.useCase.invoke(it.toInt(), viewModel.viewModelScope, RejectFriendHandler(viewModel))
        }
    }
}
