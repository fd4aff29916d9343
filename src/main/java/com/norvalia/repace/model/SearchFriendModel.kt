/*
 * Friend search result holding untyped, nullable data.
 */
package com.norvalia.repace.model

data class SearchFriendModel(
    var data: Any?
)
