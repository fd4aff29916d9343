package com.norvalia.repace.model

/**
 * Body of the email sign-up request. Nickname and body details are sent later as user updates.
 */
data class RequestRegisterModel(
    var email: String?,
    var password: String?,
    var deviceType: String?,
    var deviceToken: String?
)
