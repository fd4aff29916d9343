/*
 * Wraps one nullable string value.
 */
package com.norvalia.repace.model

data class CommonCodeModel(
    var value: String?
)
