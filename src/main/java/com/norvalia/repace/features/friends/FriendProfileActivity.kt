/*
 * Shows a friend's profile from the intent extras alone, with no request of its own. The nickname
 * fills both the toolbar title and the name field, and Glide loads the avatar into the image.
 */
package com.norvalia.repace.features.friends

import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ActivityFriendProfileBinding
import app.friends.ui.FriendProfileHiltBase
import com.bumptech.glide.Glide
import com.norvalia.repace.R

/**
 * Another user's profile, opened from the friends screen once the server has shown it
 * (FriendsActivity.loadOtherInfo): the extras "nickname", "id" and "avatar".
 */
class FriendProfileActivity : FriendProfileHiltBase<ActivityFriendProfileBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityFriendProfileBinding =
        ActivityFriendProfileBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "nickname" extra gives null, which leaves both text views empty.
        val nickname = intent.getStringExtra("nickname")
        binding.header.titleText.text = nickname
        binding.header.backButton.setOnClickListener { finish() }
        binding.tvNickname.text = nickname
        // The default avatar shows while the image loads and replaces it if the load fails.
        Glide.with(this)
            .load(intent.getStringExtra("avatar"))
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default)
            .into(binding.imvAvatar)
    }
}
