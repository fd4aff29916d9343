/*
 * Request body naming the friend to add by Int id.
 */
package com.norvalia.repace.model

data class RequestAddFriendModel(
    var id: Int
)
