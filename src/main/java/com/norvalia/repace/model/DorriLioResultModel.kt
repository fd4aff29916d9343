/*
 * Holds the total number of stages as an Int.
 */
package com.norvalia.repace.model

data class DorriLioResultModel(
    var totalStages: Int
)
