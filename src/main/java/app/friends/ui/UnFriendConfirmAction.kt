/*
 * Asks for confirmation before unfriending. It clears isSocialConnect, shows a dialog that names
 * the friend through text_un_friend with an unfriend button, and passes an UnFriendAction for that
 * model as the OK handler.
 */
package app.friends.ui

import dialogs.showMessageDialogDefaults
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendListModel

class UnFriendConfirmAction(val activity: FriendsActivity) : Function1<FriendListModel, Unit> {
    override fun invoke(model: FriendListModel) {
        activity.isSocialConnect = false
        activity.showMessageDialogDefaults(
            positiveText = activity.getString(R.string.unfriend),
            message = activity.getString(R.string.text_un_friend, model.nickname),
            onOKClicked = UnFriendAction(
                activity,
                model
            )
        )
    }
}
