package com.norvalia.repace.model

/**
 * Body of the email login request. deviceToken is the FCM token, so the server can push to this
 * device.
 */
data class RequestLoginModel(
    var email: String?,
    var password: String?,
    var deviceType: String?,
    var deviceToken: String?
)
