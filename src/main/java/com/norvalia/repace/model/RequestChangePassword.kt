/*
 * Request body with the current password and the new one.
 */
package com.norvalia.repace.model

data class RequestChangePassword(
    var currentPassword: String,
    var newPassword: String
)
