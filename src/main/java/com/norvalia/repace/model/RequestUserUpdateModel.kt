/*
 * User update body; every field defaults to null, so one can be built with only the fields being
 * changed.
 */
package com.norvalia.repace.model

data class RequestUserUpdateModel(
    var nickname: String? = null,
    var gender: String? = null,
    var birthday: String? = null,
    var height: Double? = null,
    var weight: Double? = null,
    var avatar: String? = null
)
