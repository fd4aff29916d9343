/*
 * Body of a social login or sign-up: the social account's id, email, type, name and token, plus
 * the device type and token. It is Serializable, so it can pass as an intent extra.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class RequestSocialLoginModel(
    var socialId: String?,
    var email: String?,
    var socialType: String?,
    var name: String?,
    var deviceType: String?,
    var socialToken: String?,
    var deviceToken: String?
) : Serializable
