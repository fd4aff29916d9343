/*
 * Turns an avatar tap on a friend request into the requester's profile screen, opened from
 * loadOtherInfo's callback.
 */
package app.friends.ui

import android.content.Intent
import com.norvalia.repace.features.friends.FriendProfileActivity
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendRequestModel

/** A requester's avatar: opens the profile when the server shows it (loadOtherInfo). */
class FriendAvatarClickAction(val activity: FriendsActivity) : Function1<FriendRequestModel, Unit> {
    override fun invoke(model: FriendRequestModel) {
        // A request with no id neither asks the server nor opens anything.
        val id = model.id ?: return
        FriendsActivity.loadOtherInfo(activity, id) {
            val intent = Intent(activity, FriendProfileActivity::class.java)
            intent.putExtra("nickname", model.nickname)
            // The id checked above is sent, alongside the request's nickname and avatar.
            intent.putExtra("id", id)
            intent.putExtra("avatar", model.avatar)
            activity.startActivity(intent)
        }
    }
}
