/*
 * Holds one nullable integer id, null by default, for deleting a friend request.
 */
package com.norvalia.repace.model

data class DeleteFriendRequestModel(
    var id: Int? = null,
)
