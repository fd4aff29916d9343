/*
 * Request body for a calendar month: month, year and an optional type.
 */
package com.norvalia.repace.model

data class RequestCalendarModel(
    var month: Int,
    var year: Int,
    var type: String?
)
