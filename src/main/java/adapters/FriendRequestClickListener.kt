/*
 * Routes a friend-request row click by index: 0 rejects, 1 accepts, and any other value counts as
 * an avatar tap. Each passes the model bound to that row to the adapter's matching callback.
 */
package adapters

import android.view.View
import com.norvalia.repace.model.FriendRequestModel

class FriendRequestClickListener(
    val adapter: FriendRequestAdapter,
    val model: FriendRequestModel,
    val index: Int
):View.OnClickListener {

    override fun onClick(v: View?) {

        when (index){
            0 ->{
                adapter.onRejectClick?.invoke(model)
            }
            1 ->{
                adapter.onAcceptClick?.invoke(model)
            }
            else ->{
                adapter.onAvatarClick?.invoke(model)
            }
        }

    }
}
