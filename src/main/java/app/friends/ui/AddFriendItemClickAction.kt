/*
 * Opens the profile of a tapped friend suggestion by passing its id to
 * FriendsActivity.loadOtherInfo, together with an OpenAddFriendProfileAction for the same model.
 */
package app.friends.ui

import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendAddModel

class AddFriendItemClickAction(val activity: FriendsActivity) : Function1<FriendAddModel, Unit> {
    override fun invoke(model: FriendAddModel) {
        FriendsActivity.loadOtherInfo(activity, model.id, OpenAddFriendProfileAction(activity, model))
    }
}
