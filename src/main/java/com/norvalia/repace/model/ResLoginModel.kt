/*
 * Bundles a nullable token and a nullable user with a non-null registration flag.
 */
package com.norvalia.repace.model

data class ResLoginModel(
    var token: String?,
    var user : UserInfoModel?,
    var isRegister : Boolean
)
