/*
 * A friend request entry: nickname, avatar and a nullable id.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class FriendRequestModel(
    var nickname: String?,
    var avatar: String?,
    var id: Int?
) : Serializable
