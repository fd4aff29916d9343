/*
 * Asks the user to confirm a received friend request; on OK the accept use case runs in the view
 * model's scope and AcceptFriendHandler takes its result.
 */
package app.friends.ui

import app.viewmodel.callbacks.AcceptFriendHandler
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendRequestModel
import dialogs.showMessageDialogDefaults
import androidx.lifecycle.viewModelScope

/**
 * Accepts a received request once the user confirms; the result reloads both lists
 * (getAllFriendsRequest).
 */
class AcceptConfirmAction(val activity: FriendsActivity) : Function1<FriendRequestModel, Unit> {
    override fun invoke(model: FriendRequestModel) {
        // Cleared before the dialog opens, unlike the Facebook actions, so the reply is handled
        // for the request lists rather than the Facebook list.
        activity.isSocialConnect = false
        activity.showMessageDialogDefaults(
            positiveText = activity.getString(R.string.label_accept),
            message = activity.getString(R.string.text_accept_friend, model.nickname),
            onOKClicked = {
                model.id?.let {
                    activity.showProgress(false)
                    val viewModel = activity.acceptFriendViewModel
                    viewModel.useCase.invoke(it, viewModel.viewModelScope, AcceptFriendHandler(viewModel))
                }
            }
        )
    }
}
