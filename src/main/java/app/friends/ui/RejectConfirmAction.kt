/*
 * Asks for confirmation before rejecting an incoming friend request. The dialog shows the
 * requester's nickname inside the text_reject_friend string, and its OK button runs
 * RejectRequestAction for that model.
 */
package app.friends.ui

import dialogs.showMessageDialogDefaults
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendRequestModel

class RejectConfirmAction(val activity: FriendsActivity) : Function1<FriendRequestModel, Unit> {
    override fun invoke(model: FriendRequestModel) {
        activity.isSocialConnect = false
        activity.showMessageDialogDefaults(
            positiveText = activity.getString(R.string.reject),
            message = activity.getString(R.string.text_reject_friend, model.nickname),
            onOKClicked = RejectRequestAction(
                activity,
                model
            )
        )
    }
}
