/*
 * Serializable friend-add entry; only requested can change, and nickname may be null.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class FriendAddModel(
    val nickname: String?,
    val avatar: String,
    val id: Int,
    var requested: Boolean,
    val status: String
) : Serializable
