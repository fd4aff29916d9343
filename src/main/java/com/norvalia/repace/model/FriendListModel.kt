/*
 * A friend list entry: nickname, avatar and Int id; Serializable.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class FriendListModel(
    var nickname: String?,
    var avatar: String?,
    var id: Int
) : Serializable
