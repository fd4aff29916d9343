/*
 * A notice: title, HTML content and an update time string.
 */
package com.norvalia.repace.model

import java.io.Serializable

data class NoticeModel(
    var title: String,
    var htmlContent: String,
    var updatedAt: String
) : Serializable
