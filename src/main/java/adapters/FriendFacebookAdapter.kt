/*
 * Shows users with a nickname, an avatar and the action buttons their friendship status allows.
 * onBindViewHolder hides all five buttons, shows the ones that match the status, loads the avatar
 * with Glide, and attaches six FriendFacebookClickListener instances. Each listener carries the
 * row's item and an index. The listener maps that index back to one of the six nullable callbacks
 * on this adapter. The host sets these callbacks, and they are read only when a click happens.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvalia.repace.R
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.model.FriendFacebookModel
import logging.Logger

class FriendFacebookAdapter(context: FriendsActivity, val items: List<FriendFacebookModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Avatar loads go through this activity context rather than the row view's context, so Glide
     * ties them to the activity's lifecycle.
     */
    val context: Context = context
    /**
     * FriendFacebookClickListener calls these by index: avatar 0, request 1, cancel 2, unfriend 3,
     * reject 4, accept 5. A callback left null makes its tap do nothing.
     */
    var onAvatarClick: ((FriendFacebookModel) -> Unit)? = null
    var onRequestClick: ((FriendFacebookModel) -> Unit)? = null
    var onCancelRequestClick: ((FriendFacebookModel) -> Unit)? = null
    var onUnfriendClick: ((FriendFacebookModel) -> Unit)? = null
    var onRejectClick: ((FriendFacebookModel) -> Unit)? = null
    var onAcceptClick: ((FriendFacebookModel) -> Unit)? = null

    inner class FriendFacebookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nicknameView = itemView.findViewById<TextView>(R.id.id_userName)
        val avatarView = itemView.findViewById<ImageView>(R.id.id_avatar)
        val requestButton = itemView.findViewById<Button>(R.id.btnRequest)
        val cancelRequestButton = itemView.findViewById<Button>(R.id.btnCancleRequest)
        val rejectButton = itemView.findViewById<Button>(R.id.btnReject)
        val acceptButton = itemView.findViewById<Button>(R.id.btnAccept)
        val unfriendButton = itemView.findViewById<Button>(R.id.btnUnfriend)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FriendFacebookViewHolder
        val data = items[position]
        Logger.log("friendRequest $data")

        holder.nicknameView.text = data.nickname

        // status decides which buttons appear. "none" shows request, "accept" shows reject and
        // accept, "friend" shows unfriend, and "requested" shows cancel. Matching is exact and
        // case-sensitive. Any other value shows no buttons.
        val status = data.status
        // Resetting all five buttons first is needed because rows are recycled. Without it, a row
        // rebound from a "friend" item to a "none" item would show both unfriend and request.
        holder.requestButton.visibility = View.GONE
        holder.cancelRequestButton.visibility = View.GONE
        holder.rejectButton.visibility = View.GONE
        holder.acceptButton.visibility = View.GONE
        holder.unfriendButton.visibility = View.GONE
        when (status){
            "none" ->{
                holder.requestButton.visibility = View.VISIBLE
            }
            "accept" ->{
                holder.rejectButton.visibility = View.VISIBLE
                holder.acceptButton.visibility = View.VISIBLE
            }
            "friend" ->{
                holder.unfriendButton.visibility = View.VISIBLE
            }
            "requested" ->{
                holder.cancelRequestButton.visibility = View.VISIBLE            }
        }

        Glide.with(context)
            .load(data.avatar)
            .placeholder(R.drawable.ic_user_avatar)
            .error(R.drawable.ic_user_avatar)
            .into(holder.avatarView)
        Logger.log("data.avatar ${data.avatar}")

        // Listeners go on every button, even hidden ones. A GONE button gets no touches, so only
        // the buttons the status showed can fire. Each index must match a branch in
        // FriendFacebookClickListener.onClick.
        holder.avatarView.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 0
            )
        )

        holder.requestButton.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 1
            )
        )

        holder.cancelRequestButton.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 2
            )
        )

        holder.unfriendButton.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 3
            )
        )

        holder.rejectButton.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 4
            )
        )

        // Index 5 reaches onAcceptClick through the listener's else branch, which also catches any
        // index above 4.
        holder.acceptButton.setOnClickListener(
            FriendFacebookClickListener(
                adapter = this,
                model = data,
                index = 5
            )
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendFacebookViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_friends_facebook, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
