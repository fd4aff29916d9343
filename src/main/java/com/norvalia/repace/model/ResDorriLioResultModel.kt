/*
 * Reply holding the Long id of a DorriLio result.
 */
package com.norvalia.repace.model

data class ResDorriLioResultModel(
    var id: Long
)
