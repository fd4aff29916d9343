/*
 * Routes a friend-list row click by index. 0 logs the model and calls onUnfriendClick, and any
 * other value calls onAvatarClick, each with the row's model.
 */
package adapters

import android.view.View
import com.norvalia.repace.model.FriendListModel
import logging.Logger

class FriendListClickListener(
    val adapter: FriendListAdapter,
    val model: FriendListModel,
    val index: Int
):View.OnClickListener {

    override fun onClick(v: View?) {

        when (index){
            0 ->{
                Logger.log("btnUnfriend $model")
                adapter.onUnfriendClick?.invoke(model)
            }
            else ->{
                adapter.onAvatarClick?.invoke(model)
            }
        }

    }
}
