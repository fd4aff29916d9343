/*
 * Opens FriendProfileActivity for an existing friend after logging the id. The extras use the same
 * nickname, id and avatar keys as OpenAddFriendProfileAction, so one profile screen serves both
 * lists.
 */
package app.friends.ui

import android.content.Intent
import com.norvalia.repace.features.friends.FriendProfileActivity
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendListModel
import logging.Logger

class OpenFriendProfileAction(val activity: FriendsActivity, val model: FriendListModel) : Function0<Unit> {
    override fun invoke() {
        Logger.log("show lieu " + model.id)
        val intent = Intent(activity, FriendProfileActivity::class.java)
        intent.putExtra("nickname", model.nickname)
        intent.putExtra("id", model.id)
        intent.putExtra("avatar", model.avatar)
        activity.startActivity(intent)
    }
}
