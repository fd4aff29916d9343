/*
 * Request body with a social account id and token, both nullable.
 */
package com.norvalia.repace.model

data class RequestSocialConnectModel(
    var socialId: String?,
    var socialToken: String?
)
