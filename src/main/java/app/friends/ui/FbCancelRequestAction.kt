package app.friends.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.CancelRequestFriendResultHandler
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel

/** Cancels the request sent to a Facebook friend; the result redraws the Facebook list. */
class FbCancelRequestAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        activity.isSocialConnect = true
        activity.showProgress(false)
        val viewModel = activity.cancelRequestViewModel
        viewModel.useCase.invoke(model.id, viewModel.viewModelScope, CancelRequestFriendResultHandler(viewModel))
    }
}
