/*
 * Rejects a Facebook friend's request the same way FbAcceptRequestAction accepts one. It sets
 * isSocialConnect to true and sends the id through rejectFriendViewModel's use case with a
 * RejectFriendHandler.
 */
package app.friends.ui

import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel
import app.viewmodel.callbacks.RejectFriendHandler
import logging.Logger
import androidx.lifecycle.viewModelScope

class FbRejectRequestAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        Logger.log("CancleRequest")
        activity.isSocialConnect = true
        activity.showProgress(false)
        val viewModel = activity.rejectFriendViewModel
        viewModel.useCase.invoke(model.id, viewModel.viewModelScope, RejectFriendHandler(viewModel))
    }
}
