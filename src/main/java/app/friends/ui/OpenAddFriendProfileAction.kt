/*
 * Opens FriendProfileActivity for a suggested friend, passing nickname, id and avatar as extras
 * under those literal keys, which the profile screen must read by the same names.
 */
package app.friends.ui

import android.content.Intent
import com.norvalia.repace.features.friends.FriendProfileActivity
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendAddModel

class OpenAddFriendProfileAction(val activity: FriendsActivity, val model: FriendAddModel) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(activity, FriendProfileActivity::class.java)
        intent.putExtra("nickname", model.nickname)
        intent.putExtra("id", model.id)
        intent.putExtra("avatar", model.avatar)
        activity.startActivity(intent)
    }
}
