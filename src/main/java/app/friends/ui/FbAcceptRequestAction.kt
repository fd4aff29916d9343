/*
 * Accepts a Facebook friend's request. It sets isSocialConnect to true, unlike the non-Facebook
 * actions, and sends the id through acceptFriendViewModel's use case in viewModelScope with an
 * AcceptFriendHandler.
 */
package app.friends.ui

import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel
import app.viewmodel.callbacks.AcceptFriendHandler
import logging.Logger
import androidx.lifecycle.viewModelScope

class FbAcceptRequestAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        Logger.log("CancleRequest")
        activity.isSocialConnect = true
        activity.showProgress(false)
        val viewModel = activity.acceptFriendViewModel
        viewModel.useCase.invoke(model.id, viewModel.viewModelScope, AcceptFriendHandler(viewModel))
    }
}
