/*
 * Routes a click on a friend-add row to an adapter callback picked by index: 0 is the avatar, 1 is
 * request, and any other value is cancel. The row's model is passed to it.
 */
package adapters

import android.view.View
import com.norvalia.repace.model.FriendAddModel

class FriendAddClickListener(
    val adapter: FriendAddAdapter,
    val model: FriendAddModel,
    val index: Int
):View.OnClickListener {

    override fun onClick(v: View?) {

        when (index){
            0 ->{
                adapter.onAvatarClick?.invoke(model)
            }
            1 ->{
                adapter.onRequestClick?.invoke(model)
            }
            else ->{
                adapter.onCancelRequestClick?.invoke(model)
            }
        }

    }
}
