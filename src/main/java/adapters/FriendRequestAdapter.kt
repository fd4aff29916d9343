/*
 * Shows incoming friend requests, each row with a nickname, an avatar, and reject and accept
 * buttons. onBindViewHolder fills the row, loads the avatar with Glide, and attaches three
 * FriendRequestClickListener instances holding the row's item and an index. The listener maps 0 to
 * onRejectClick, 1 to onAcceptClick and anything else to onAvatarClick. Binding never changes
 * button visibility, so both buttons keep whatever the layout sets.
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
import com.norvalia.repace.model.FriendRequestModel
import logging.Logger

class FriendRequestAdapter(val items: List<FriendRequestModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These callbacks are set by the host, and a null one means its tap is ignored. They are read
     * when the click happens, not when the row is bound.
     */
    var onRejectClick: ((FriendRequestModel) -> Unit)? = null
    var onAcceptClick: ((FriendRequestModel) -> Unit)? = null
    var onAvatarClick: ((FriendRequestModel) -> Unit)? = null

    inner class FriendRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameView = itemView.findViewById<TextView>(R.id.id_userName)
        val avatarView = itemView.findViewById<ImageView>(R.id.id_avatar)
        val rejectButton = itemView.findViewById<Button>(R.id.btnReject)
        val acceptButton = itemView.findViewById<Button>(R.id.btnAccept)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FriendRequestViewHolder
        val data = items[position]

        holder.nicknameView.text = data.nickname
        // Glide shows ic_user_avatar while loading and when data.avatar cannot be loaded. It also
        // replaces any earlier load still pending on this recycled ImageView.
        Glide.with(holder.itemView.context)
            .load(data.avatar)
            .placeholder(R.drawable.ic_user_avatar)
            .error(R.drawable.ic_user_avatar)
            .into(holder.avatarView)
        Logger.log("data.avatar ${data.avatar}")

        holder.rejectButton.setOnClickListener(
            FriendRequestClickListener(
                adapter = this,
                model = data,
                index = 0
            )
        )

        holder.acceptButton.setOnClickListener(
            FriendRequestClickListener(
                adapter = this,
                model = data,
                index = 1
            )
        )

        // The listeners are replaced on each bind, so a recycled row reports its current item and
        // not the one it last showed. Index 2 reaches the avatar callback through the listener's
        // else branch.
        holder.avatarView.setOnClickListener(
            FriendRequestClickListener(
                adapter = this,
                model = data,
                index = 2
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendRequestViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_friends_request, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
