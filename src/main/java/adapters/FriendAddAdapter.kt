/*
 * Shows users who can be sent a friend request, with a nickname, an avatar and either a request or
 * a cancel button on each row. onBindViewHolder fills each row from its item and attaches
 * FriendAddClickListener instances that carry the item and a fixed index. The listener maps that
 * index back to one of the three nullable callbacks held here. The callbacks are read at click
 * time, so the host can set them at any point before the user taps.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvalia.repace.R
import com.norvalia.repace.model.FriendAddModel
import logging.Logger

class FriendAddAdapter(val items: List<FriendAddModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * FriendAddClickListener calls these by index: 0 for the avatar, 1 for request, and 2 or any
     * other value for cancel.
     */
    var onAvatarClick: ((FriendAddModel) -> Unit)? = null
    var onRequestClick: ((FriendAddModel) -> Unit)? = null
    var onCancelRequestClick: ((FriendAddModel) -> Unit)? = null

    inner class FriendAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameView = itemView.findViewById<TextView>(R.id.id_userName)
        val avatarView = itemView.findViewById<ImageView>(R.id.id_avatar)
        val requestButton = itemView.findViewById<Button>(R.id.btnRequest)
        val cancelRequestButton = itemView.findViewById<Button>(R.id.btnCancleRequest)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FriendAddViewHolder
        val data = items[position]
        Logger.log("friendRequest $data")

        holder.nicknameView.text = data.nickname
        // Both buttons are set on every bind because rows are recycled. A row that showed cancel
        // for a requested user must not keep it when rebound to a user who is not requested.
        // Exactly one of the two ends up visible.
        if (data.requested) {
            holder.cancelRequestButton.visibility = View.VISIBLE
            holder.requestButton.visibility = View.GONE
        } else {
            holder.cancelRequestButton.visibility = View.GONE
            holder.requestButton.visibility = View.VISIBLE
        }

        // Glide shows ic_user_avatar while the image loads and if the load fails. Loading into
        // this reused ImageView also replaces any earlier request on it.
        Glide.with(holder.itemView.context)
            .load(data.avatar)
            .placeholder(R.drawable.ic_user_avatar)
            .error(R.drawable.ic_user_avatar)
            .into(holder.avatarView)
        Logger.log("data.avatar ${data.avatar}")

        // The indexes 0, 1 and 2 must match the branches in FriendAddClickListener.onClick.
        // Listeners are rebuilt on each bind, so each tap reports the row's current item.
        holder.avatarView.setOnClickListener(
            FriendAddClickListener(
                adapter = this,
                model = data,
                index = 0
            )
        )

        holder.requestButton.setOnClickListener(
            FriendAddClickListener(
                adapter = this,
                model = data,
                index = 1
            )
        )

        holder.cancelRequestButton.setOnClickListener(
            FriendAddClickListener(
                adapter = this,
                model = data,
                index = 2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendAddViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_friends_add, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
