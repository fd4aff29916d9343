/*
 * Shows the user's friends with a nickname, an avatar and an unfriend button on each row.
 * onBindViewHolder fills the row, loads the avatar with ic_avatar_default as both placeholder and
 * error image, and attaches two FriendListClickListener instances that carry the item. Index 0
 * routes to onUnfriendClick and index 1 to onAvatarClick. The callbacks are nullable and are read
 * only when a click happens.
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
import com.norvalia.repace.model.FriendListModel

class FriendListAdapter(val items: List<FriendListModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onUnfriendClick: ((FriendListModel) -> Unit)? = null
    var onAvatarClick: ((FriendListModel) -> Unit)? = null

    inner class FriendListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameView = itemView.findViewById<TextView>(R.id.id_userName)
        val avatarView = itemView.findViewById<ImageView>(R.id.id_avatar)
        val unfriendButton = itemView.findViewById<Button>(R.id.btnUnfriend)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns FriendListViewHolder.
        holder as FriendListViewHolder
        val data = items[position]

        holder.nicknameView.text = data.nickname
        Glide.with(holder.itemView.context)
            .load(data.avatar)
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .into(holder.avatarView)

        // Here 0 means unfriend and 1 means avatar, the reverse of the other friend adapters.
        // FriendListClickListener treats every non-zero index as an avatar tap, so these values
        // must stay in step with it.
        holder.unfriendButton.setOnClickListener(
            FriendListClickListener(
                adapter = this,
                model = data,
                index = 0
            )
        )
        holder.avatarView.setOnClickListener(
            FriendListClickListener(
                adapter = this,
                model = data,
                index = 1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_friends_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
