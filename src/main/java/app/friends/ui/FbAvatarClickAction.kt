/*
 * Turns an avatar tap in the Facebook list into a profile screen, passing the friend's id to
 * loadOtherInfo and opening FriendProfileActivity from its callback.
 */
package app.friends.ui

import android.content.Intent
import com.norvalia.repace.features.friends.FriendProfileActivity
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel

/** A Facebook friend's avatar: opens the profile when the server shows it (loadOtherInfo). */
class FbAvatarClickAction(val activity: FriendsActivity) : Function1<FriendFacebookModel, Unit> {
    override fun invoke(model: FriendFacebookModel) {
        FriendsActivity.loadOtherInfo(activity, model.id) {
            // The profile screen gets the row's nickname, id and avatar under the keys nickname,
            // id and avatar.
            val intent = Intent(activity, FriendProfileActivity::class.java)
            intent.putExtra("nickname", model.nickname)
            intent.putExtra("id", model.id)
            intent.putExtra("avatar", model.avatar)
            activity.startActivity(intent)
        }
    }
}
