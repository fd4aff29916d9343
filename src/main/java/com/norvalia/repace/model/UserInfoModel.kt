package com.norvalia.repace.model

import java.io.Serializable

data class UserInfoModel(
    var email: String?,
    var nickname: String?,
    var birthday: String?,
    val gender: String?,
    var height: Double?,
    var weight: Double?,
    var avatar: String?,
    // Server id of the member; account deletion sends it.
    var id: Int = 0
) : Serializable
