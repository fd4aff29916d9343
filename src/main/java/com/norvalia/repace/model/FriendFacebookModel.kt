/*
 * A friend entry: nickname, avatar, Int id and a status string.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class FriendFacebookModel(
    var nickname: String?,
    var avatar: String?,
    var id: Int,
    var status: String?
) : Serializable
