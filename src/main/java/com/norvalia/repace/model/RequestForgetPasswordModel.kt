package com.norvalia.repace.model

/**
 * Body of the password-reset request: the address the reset mail goes to.
 */
data class RequestForgetPasswordModel(
    var email: String?
)
