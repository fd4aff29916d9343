package app.friends.ui

import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.UnFriendHandler
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel
import dialogs.showMessageDialogDefaults

/**
 * Removes a Facebook friend from the friends once the user confirms; the result redraws the
 * Facebook list (getAllFriendsRequest in social-connect mode).
 */
class FbUnfriendAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        activity.showMessageDialogDefaults(
            positiveText = activity.getString(R.string.unfriend),
            message = activity.getString(R.string.text_un_friend, model.nickname),
            onOKClicked = {
                activity.isSocialConnect = true
                activity.showProgress(false)
                val viewModel = activity.unFriendViewModel
                viewModel.useCase.invoke(model.id, viewModel.viewModelScope, UnFriendHandler(viewModel))
            }
        )
    }
}
