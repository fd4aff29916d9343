/*
 * Routes a click on a FriendFacebookAdapter row to one of that adapter's six callbacks, picked by
 * the index fixed at bind time, and passes the row's model. Indexes 0 to 4 each have their own
 * branch. Any other value, including 5, calls onAcceptClick. A null callback makes the click do
 * nothing.
 */
package adapters

import android.view.View
import com.norvalia.repace.model.FriendFacebookModel

class FriendFacebookClickListener(
    val adapter: FriendFacebookAdapter,
    val model: FriendFacebookModel,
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
            2 ->{
                adapter.onCancelRequestClick?.invoke(model)
            }

            3 ->{
                adapter.onUnfriendClick?.invoke(model)
            }

            4 ->{
                adapter.onRejectClick?.invoke(model)
            }
            else ->{
                adapter.onAcceptClick?.invoke(model)
            }
        }

    }
}
