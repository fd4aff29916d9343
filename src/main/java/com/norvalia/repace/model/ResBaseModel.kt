/*
 * Common envelope of an API reply: success flag, message, code, untyped data and an optional type.
 * empty and blank differ only in success, false versus true.
 */
package com.norvalia.repace.model

data class ResBaseModel(
    var success: Boolean?,
    var msg: String?,
    var responseCode: Int?,
    var data: Any?,
    var type: Int? = null
) {

    fun toResBaseModel(): ResBaseModel = copy()

    fun withData(data: Any?): ResBaseModel = copy(data = data)

    companion object {
        val empty = ResBaseModel(false, null, null, null)

        val blank = ResBaseModel(true, null, null, null)
    }
}
