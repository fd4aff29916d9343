/*
 * Holds one date as a string.
 */
package com.norvalia.repace.model

data class DorriLioModel(
    var date: String
)
