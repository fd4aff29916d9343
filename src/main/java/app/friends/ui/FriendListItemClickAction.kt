/*
 * Opens an existing friend's profile by passing its id to FriendsActivity.loadOtherInfo, together
 * with an OpenFriendProfileAction for the same model.
 */
package app.friends.ui

import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendListModel

class FriendListItemClickAction(val activity: FriendsActivity) : Function1<FriendListModel, Unit> {
    override fun invoke(model: FriendListModel) {
        FriendsActivity.loadOtherInfo(activity, model.id, OpenFriendProfileAction(activity, model))
    }
}
