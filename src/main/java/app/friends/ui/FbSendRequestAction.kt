package app.friends.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.AddFriendObserver
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel
import com.norvalia.repace.model.RequestAddFriendModel

/**
 * Sends a friend request to a Facebook friend. In social-connect mode the result repeats the
 * connect request, which redraws the Facebook list (addFriendRequest).
 */
class FbSendRequestAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        activity.isSocialConnect = true
        activity.showProgress(false)
        val viewModel = activity.addFriendViewModel
        viewModel.useCase.invoke(RequestAddFriendModel(model.id), viewModel.viewModelScope, AddFriendObserver(viewModel))
    }
}
